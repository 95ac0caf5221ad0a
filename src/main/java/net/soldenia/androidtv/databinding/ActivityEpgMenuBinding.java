/*
 * View binding for the activity_epg_menu layout that exposes one ImageView and the root
 * ConstraintLayout. bind requires that image view and a FrameLayout child, checking the image
 * first and throwing with the resource name of whichever is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEpgMenuBinding implements ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout rootView;

    public ActivityEpgMenuBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
    }

    public static ActivityEpgMenuBinding bind(View view) {
        // The image is looked up first, so when both children are absent the message names the
        // image's ID.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427762);
        if (imageView != null) {
            // The root is cast before the second lookup, so a root of the wrong type fails with a
            // cast error even if the FrameLayout is also missing.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // The FrameLayout is required but not kept; only its presence is checked.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131428116);
            if (frameLayout != null) {
                return new ActivityEpgMenuBinding(constraintLayout, imageView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428116)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427762)));
    }

    public static ActivityEpgMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityEpgMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_epg_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Both overloads end in bind, so they enforce the same required children.
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
