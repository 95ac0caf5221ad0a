/*
 * Binds the vod_catalog_trailer_item layout. The root ConstraintLayout is kept along with a nested
 * content ConstraintLayout, a HorizontalGridView, and two matching sets of overlay view,
 * CrossFader and text view. bind checks eight children in a fixed order; a Guideline among them is
 * checked but not stored. It throws a NullPointerException naming the first missing one, so a
 * binding returned by bind has no null fields.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.CrossFader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VodCatalogTrailerItemBinding implements ViewBinding {
    /**
     * A child ConstraintLayout found by ID, separate from root, which is the inflated view itself.
     */
    public final ConstraintLayout contentLayout;
    public final View firstOverlay;
    public final CrossFader firstFader;
    public final AppCompatTextView firstText;
    public final HorizontalGridView gridView;
    public final View secondOverlay;
    public final CrossFader secondFader;
    public final AppCompatTextView secondText;
    public final ConstraintLayout root;

    /**
     * The root comes first, then the nested content layout. Each first/second pair is given in the
     * order bind finds it: overlay, then fader, then text.
     */
    public VodCatalogTrailerItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, HorizontalGridView horizontalGridView, View view, CrossFader crossFader, View view2, CrossFader crossFader2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.gridView = horizontalGridView;
        this.firstOverlay = view;
        this.firstFader = crossFader;
        this.secondOverlay = view2;
        this.secondFader = crossFader2;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
    }

    public static VodCatalogTrailerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies LayoutParams only; it is attached to when z is true, and must then be
     * non-null.
     */
    public static VodCatalogTrailerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_catalog_trailer_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodCatalogTrailerItemBinding bind(View view) {
        // i moves forward before each of the eight lookups. For example, if everything up to the
        // first CrossFader is found but that fader is missing, i was last set just before that
        // lookup, and the message names the fader's resource.
        int i = 2131428254;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131428254);
        if (constraintLayout != null) {
            // The root is cast only after the content layout is found. A root that is not a
            // ConstraintLayout throws ClassCastException before the grid lookup.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
            i = 2131428809;
            HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, 2131428809);
            if (horizontalGridView != null) {
                i = 2131428810;
                // The guideline is required to be present but is not kept.
                if ((Guideline) ViewBindings.findChildViewById(view, 2131428810) != null) {
                    i = 2131428811;
                    // The overlays are looked up with no cast, so any view type with these IDs
                    // passes.
                    View findViewById = ViewBindings.findChildViewById(view, 2131428811);
                    if (findViewById != null) {
                        i = 2131428812;
                        CrossFader crossFader = (CrossFader) ViewBindings.findChildViewById(view, 2131428812);
                        if (crossFader != null) {
                            i = 2131428813;
                            View findViewById2 = ViewBindings.findChildViewById(view, 2131428813);
                            if (findViewById2 != null) {
                                i = 2131428814;
                                CrossFader crossFader2 = (CrossFader) ViewBindings.findChildViewById(view, 2131428814);
                                if (crossFader2 != null) {
                                    i = 2131428815;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428815);
                                    if (appCompatTextView != null) {
                                        i = 2131428816;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428816);
                                        if (appCompatTextView2 != null) {
                                            // constraintLayout2 is the root and constraintLayout
                                            // the nested content; reversing them would swap root
                                            // and contentLayout.
                                            return new VodCatalogTrailerItemBinding(constraintLayout2, constraintLayout, horizontalGridView, findViewById, crossFader, findViewById2, crossFader2, appCompatTextView, appCompatTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on the first failed lookup; getResourceName gives the readable name of ID
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
