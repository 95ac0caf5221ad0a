/*
 * Binds a grid item layout with a LinearLayout root holding an image button and a title text view;
 * bind requires both children and fails with a NullPointerException naming the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GridVodItemBinding implements ViewBinding {
    public final ImageButton gridItemButton;
    public final AppCompatTextView gridItemTitle;

    public final LinearLayout rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public GridVodItemBinding(LinearLayout rootView, ImageButton gridItemButton, AppCompatTextView gridItemTitle) {
        this.rootView = rootView;
        this.gridItemButton = gridItemButton;
        this.gridItemTitle = gridItemTitle;
    }

    public static GridVodItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static GridVodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false; the optional addView afterwards attaches it and needs
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624204, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i starts at the button's id and moves to the title's id only after the button is found, so
     * the exception reports whichever lookup failed first.
     */
    public static GridVodItemBinding bind(View view) {
        int i = 2131427934;
        ImageButton gridItemButton = (ImageButton) ViewBindings.findChildViewById(view, 2131427934);
        if (gridItemButton != null) {
            i = 2131428670;
            AppCompatTextView gridItemTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670);
            if (gridItemTitle != null) {
                // A root that is not a LinearLayout throws ClassCastException here.
                return new GridVodItemBinding((LinearLayout) view, gridItemButton, gridItemTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
