/*
 * View binding for the activity_code_forgot layout. It checks that five children exist but keeps
 * only the root ConstraintLayout. inflate builds the view from the layout resource and hands it to
 * bind. bind looks up each child in turn and throws a NullPointerException naming the first one it
 * cannot find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCodeForgotBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ActivityCodeForgotBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Children are checked in a fixed order, and the first absent one decides the message.
     * Example: if the first three are found but the fourth lookup returns null, the exception
     * carries the fourth ID's resource name, even if the fifth is also missing. The view must
     * itself be a ConstraintLayout, or the final cast fails.
     */
    public static ActivityCodeForgotBinding bind(View view) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427450);
        if (appCompatTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427450)));
        }
        ComposeButtonView composeButtonView = (ComposeButtonView) ViewBindings.findChildViewById(view, 2131427600);
        if (composeButtonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427600)));
        }
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427601);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427601)));
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427602);
        if (appCompatTextView2 != null) {
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427603);
            if (appCompatTextView3 != null) {
                return new ActivityCodeForgotBinding((ConstraintLayout) view);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427603)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427602)));
    }

    public static ActivityCodeForgotBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the view stays detached and gets no layout params from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCodeForgotBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated view itself, not the
        // parent, and bind receives that view. Attaching is then done by hand, which needs a
        // non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_code_forgot, viewGroup, false);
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
