/*
 * Binds the activity_term_settings layout, whose root must be a FrameLayout. No children are
 * looked up, so the binding holds only the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ActivityTermSettingsBinding implements ViewBinding {

    private final View rootView;

    public ActivityTermSettingsBinding(View rootView) {
    this.rootView = rootView;
    }

    public static ActivityTermSettingsBinding bind(View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast.
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the root is not a FrameLayout. That is the only
        // check on the layout.
        FrameLayout fragmentContainer = (FrameLayout) rootView;
        return new ActivityTermSettingsBinding(rootView);
    }

    public static ActivityTermSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTermSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_term_settings, parent, false);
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
