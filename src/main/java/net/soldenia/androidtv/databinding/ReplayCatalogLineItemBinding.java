/*
 * Binds one catalog row, a title text above a horizontal leanback grid, under a ConstraintLayout
 * root. The one-argument inflate forwards with no parent, and the three-argument form inflates
 * unattached, attaches on request and then binds the result. bind finds the grid first and the
 * title second, and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException with the missing resource's name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;

public final class ReplayCatalogLineItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HorizontalGridView gridView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The grid and the title have different types, so a mix-up in argument order fails to compile
     * instead of slipping through.
     */
    public ReplayCatalogLineItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalGridView gridView,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters even when it is not attached; attaching a null
        // parent through the flag would fail at addView.
        View root = inflater.inflate(R.layout.replay_catalog_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplayCatalogLineItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block keeps id on the failing lookup, so the message below
        // identifies whichever of the two views is missing.
        missingId: {
            id = 2131428362;
            HorizontalGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = 2131428365;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new ReplayCatalogLineItemBinding((ConstraintLayout) rootView, gridView, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
