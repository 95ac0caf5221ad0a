/*
 * Binds a list-item layout with a ConstraintLayout root holding a check box, an image, a title, a
 * progress ring and a status text. inflate builds the tree, detached or added to a parent, and
 * bind resolves all five children. bind throws a NullPointerException naming the first missing id
 * and keeps every view it finds.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LibraryDeleteItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox selectCheckBox;
    public final ProgressRing selectProgressRing;
    public final ImageView selectThumbnail;
    public final AppCompatTextView selectTitle;
    public final AppCompatTextView statusText;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Parameter order matches bind's lookup order, not field declaration order. selectTitle and
     * statusText share a type, so a swap would still compile.
     */
    public LibraryDeleteItemBinding(ConstraintLayout rootView, CheckBox selectCheckBox, ImageView selectThumbnail, AppCompatTextView selectTitle, ProgressRing selectProgressRing, AppCompatTextView statusText) {
        this.rootView = rootView;
        this.selectCheckBox = selectCheckBox;
        this.selectThumbnail = selectThumbnail;
        this.selectTitle = selectTitle;
        this.selectProgressRing = selectProgressRing;
        this.statusText = statusText;
    }

    public static LibraryDeleteItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LibraryDeleteItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so viewGroup only supplies LayoutParams; addView attaches the
        // view afterwards and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624270, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup runs only after the previous one succeeded, and i is set first, so the exception
     * reports the id whose lookup failed.
     */
    public static LibraryDeleteItemBinding bind(View view) {
        int i = 2131427588;
        CheckBox selectCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131427588);
        if (selectCheckBox != null) {
            i = 2131427934;
            ImageView selectThumbnail = (ImageView) ViewBindings.findChildViewById(view, 2131427934);
            if (selectThumbnail != null) {
                i = 2131427960;
                AppCompatTextView selectTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427960);
                if (selectTitle != null) {
                    i = 2131428318;
                    ProgressRing selectProgressRing = (ProgressRing) ViewBindings.findChildViewById(view, 2131428318);
                    if (selectProgressRing != null) {
                        i = 2131428670;
                        AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670);
                        if (statusText != null) {
                            // Casting to ConstraintLayout throws ClassCastException for a root of
                            // another type, and only after all five children are found.
                            return new LibraryDeleteItemBinding((ConstraintLayout) view, selectCheckBox, selectThumbnail, selectTitle, selectProgressRing, statusText);
                        }
                    }
                }
            }
        }
        // Example: with the check box, thumbnail and title found but the progress ring absent, i
        // holds the progress ring's id when this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
