/*
 * Binds the show_more_grid_item layout to typed view references. Either inflate overload builds
 * the view tree and hands its root to bind. bind finds six required children by resource ID and
 * passes them, with the root, to the constructor. If a child is missing, bind throws a
 * NullPointerException that names it, so a binding returned by bind holds only non-null views.
 * getRoot returns the ConstraintLayout root for the caller to place in the UI.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.uicomponentcore.progressring.ProgressRing;
import net.soldenia.uicomponenttv.vod.BigImagePortraitToLandscapeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowMoreGridItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressRing progressRing;
    public final AppCompatTextView firstText;
    public final ImageView image;
    public final LockCorner lockCorner;
    public final AppCompatTextView secondText;
    public final BigImagePortraitToLandscapeView portraitToLandscapeView;

    /**
     * Stores the references as given, with no checks; bind is the path that first makes sure none
     * of them is null.
     */
    public ShowMoreGridItemBinding(ConstraintLayout constraintLayout, ProgressRing progressRing, AppCompatTextView appCompatTextView, ImageView imageView, LockCorner lockCorner, AppCompatTextView appCompatTextView2, BigImagePortraitToLandscapeView bigImagePortraitToLandscapeView) {
        this.root = constraintLayout;
        this.progressRing = progressRing;
        this.firstText = appCompatTextView;
        this.image = imageView;
        this.lockCorner = lockCorner;
        this.secondText = appCompatTextView2;
        this.portraitToLandscapeView = bigImagePortraitToLandscapeView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is left
     * detached until the caller adds it.
     */
    public static ShowMoreGridItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed with attachToRoot false, so it only supplies LayoutParams for the root.
     * Attaching happens here instead, and only when z is true. A true z with a null viewGroup
     * therefore fails at addView.
     */
    public static ShowMoreGridItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.show_more_grid_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ShowMoreGridItemBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the final exception names the first
        // child that is missing. For example, if the progress ring is found but the first text
        // view is not, i was last set just before that text view lookup, and the message names
        // that resource.
        int i = 2131428318;
        ProgressRing progressRing = (ProgressRing) ViewBindings.findChildViewById(view, 2131428318);
        if (progressRing != null) {
            i = 2131428458;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428458);
            if (appCompatTextView != null) {
                i = 2131428459;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131428459);
                if (imageView != null) {
                    i = 2131428460;
                    LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(view, 2131428460);
                    if (lockCorner != null) {
                        i = 2131428461;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428461);
                        if (appCompatTextView2 != null) {
                            i = 2131428462;
                            BigImagePortraitToLandscapeView bigImagePortraitToLandscapeView = (BigImagePortraitToLandscapeView) ViewBindings.findChildViewById(view, 2131428462);
                            if (bigImagePortraitToLandscapeView != null) {
                                // The root is cast only after all six children are found; a layout
                                // whose root is not a ConstraintLayout throws ClassCastException
                                // here.
                                return new ShowMoreGridItemBinding((ConstraintLayout) view, progressRing, appCompatTextView, imageView, lockCorner, appCompatTextView2, bigImagePortraitToLandscapeView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns i into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
