/*
 * Binds the activity_select_start_profile layout. bind requires the profiles grid and the title,
 * in that order, and fails with a NullPointerException naming the first one missing. The root is
 * stored as a typed FrameLayout, and inflate runs the same checks on a freshly created tree.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class ActivitySelectStartProfileBinding implements ViewBinding {
    public final FrameLayout root;
    public final HorizontalGridView profiles;
    public final TextView title;

    public ActivitySelectStartProfileBinding(FrameLayout root, HorizontalGridView profiles, TextView title) {
        this.root = root;
        this.profiles = profiles;
        this.title = title;
    }

    /**
     * If profiles is missing, title is never looked up and the message names profiles.
     */
    public static ActivitySelectStartProfileBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.profiles;
        HorizontalGridView profiles = (HorizontalGridView) ViewBindings.findChildViewById(rootView, i);
        if (profiles != null) {
            i = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (title != null) {
                // The root cast runs only after both lookups succeed. It throws ClassCastException
                // if the root is not a FrameLayout.
                return new ActivitySelectStartProfileBinding((FrameLayout) rootView, profiles, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivitySelectStartProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectStartProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. It must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_select_start_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
