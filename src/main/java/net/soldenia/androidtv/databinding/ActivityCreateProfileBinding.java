/*
 * View binding for the activity_create_profile layout, which has no required children, so binding
 * only wraps the root FrameLayout. inflate produces the view from the layout and passes it to
 * bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityCreateProfileBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ActivityCreateProfileBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public static ActivityCreateProfileBinding bind(View view) {
        // A null view throws a NullPointerException with the message rootView. A non-null view
        // that is not a FrameLayout fails the cast instead.
        if (view != null) {
            return new ActivityCreateProfileBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ActivityCreateProfileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCreateProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added by hand, and only when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_create_profile, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
