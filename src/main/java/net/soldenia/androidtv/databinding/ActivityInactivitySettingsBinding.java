/*
 * Gives typed access to the root of activity_inactivity_settings; no child views are looked up.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

/**
 * Holds only the root. bind only checks the root.
 */
public final class ActivityInactivitySettingsBinding implements ViewBinding {

    private final View rootView;

    public ActivityInactivitySettingsBinding(View rootView) {
    this.rootView = rootView;
    }

    public static ActivityInactivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInactivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true the root is added to parent directly,
        // so parent must be non-null then.
        View root = inflater.inflate(R.layout.activity_inactivity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInactivitySettingsBinding bind(View rootView) {
        // Null fails here with a NullPointerException before the cast, whose result is not used.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view must be a FrameLayout.
        FrameLayout root = (FrameLayout) rootView;

        return new ActivityInactivitySettingsBinding(rootView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
