/*
 * Binds the activity_speed_test layout, whose root is a FragmentContainerView. No children are
 * looked up, so the binding holds only the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ActivitySpeedTestBinding implements ViewBinding {

    private final View rootView;

    public ActivitySpeedTestBinding(View rootView) {
    this.rootView = rootView;
    }

    public static ActivitySpeedTestBinding bind(View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast.
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException unless the root is a FragmentContainerView. This is
        // the only check on the layout.
        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;
        return new ActivitySpeedTestBinding(rootView);
    }

    public static ActivitySpeedTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
