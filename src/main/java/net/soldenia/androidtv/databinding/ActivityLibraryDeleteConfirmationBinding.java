/*
 * View binding for the activity_library_delete_confirmation layout. Its root is a
 * FragmentContainerView with no required children, so the binding holds just that root. inflate
 * builds the view from the layout and bind wraps it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibraryDeleteConfirmationBinding implements ViewBinding {
    public final FragmentContainerView rootView;

    public ActivityLibraryDeleteConfirmationBinding(FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    public static ActivityLibraryDeleteConfirmationBinding bind(View view) {
        // A null view gives a NullPointerException with the message rootView, and a root of
        // another type fails the cast.
        if (view != null) {
            return new ActivityLibraryDeleteConfirmationBinding((FragmentContainerView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ActivityLibraryDeleteConfirmationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLibraryDeleteConfirmationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater for layout params only. The view is added by hand
        // when attachToParent is true, which needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.activity_library_delete_confirmation, viewGroup, false);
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
