/*
 * Binds the vod_catalog_line_item layout: a LinearLayout root holding a HorizontalGridView and a
 * title text view, both required. A missing child makes bind throw a NullPointerException naming
 * the first ID not found. Both inflate overloads end in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VodCatalogLineItemBinding implements ViewBinding {
    public final HorizontalGridView gridView;
    public final LinearLayout root;
    public final AppCompatTextView titleText;

    public VodCatalogLineItemBinding(LinearLayout linearLayout, HorizontalGridView horizontalGridView, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.gridView = horizontalGridView;
        this.titleText = appCompatTextView;
    }

    public static VodCatalogLineItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is used for LayoutParams, and is attached to only when z is true.
     */
    public static VodCatalogLineItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_catalog_line_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodCatalogLineItemBinding bind(View view) {
        // The grid is looked up first and the title second; i follows along, so a layout missing
        // both reports the grid.
        int i = 2131428803;
        HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, 2131428803);
        if (horizontalGridView != null) {
            i = 2131428807;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428807);
            if (appCompatTextView != null) {
                // Both children are confirmed before the root is cast to LinearLayout. A different
                // root type throws ClassCastException here.
                return new VodCatalogLineItemBinding((LinearLayout) view, horizontalGridView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
