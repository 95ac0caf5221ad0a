/*
 * Wraps activity_auth_by_ip, whose root is itself a FragmentContainerView with no child views
 * bound; inflate creates the layout and bind only checks and casts the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class ActivityAuthByIpBinding implements ViewBinding {
    public final FragmentContainerView rootView;

    public ActivityAuthByIpBinding(FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    public static ActivityAuthByIpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static ActivityAuthByIpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auth_by_ip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAuthByIpBinding bind(View rootView) {
        // Null is rejected here; a non-null root that is not a FragmentContainerView fails at the
        // cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityAuthByIpBinding((FragmentContainerView) rootView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
