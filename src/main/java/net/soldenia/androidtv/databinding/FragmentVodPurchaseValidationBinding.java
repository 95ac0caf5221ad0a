/*
 * Holds typed references to the views of one inflated layout, so fragment code can reach them
 * without repeated lookups. Either inflate overload turns the layout resource into a view tree and
 * hands it to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all of them are found. Three of those lookups only check that a view is
 * present and keep no reference. Once built, every field is final and points into the same tree
 * that getRoot returns.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.uicomponentcore.badge.Badges;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Instances normally come from bind; the public constructor only stores the references it is given
 * and checks nothing.
 */
public final class FragmentVodPurchaseValidationBinding implements ViewBinding {
    /**
     * The view bind was given, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final ComposeButtonColumnView buttonColumn;
    public final ImageView cardBg;
    public final Badges cardBgBadges;
    public final AppCompatTextView cardDescription;
    public final ImageView cardLogo;
    public final AppCompatTextView cardSpecification;
    public final AppCompatTextView cardSubtitle;
    public final AppCompatTextView cardTitle;
    public final AppCompatTextView subTitle;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Parameter order differs from field declaration order: cardSubtitle and cardTitle come right
     * after buttonColumn. Many parameters share the type AppCompatTextView, so a swapped argument
     * still compiles, and callers must keep the order bind uses.
     */
    public FragmentVodPurchaseValidationBinding(ConstraintLayout rootView, ComposeButtonColumnView buttonColumn, AppCompatTextView cardSubtitle, AppCompatTextView cardTitle, ImageView cardBg, Badges cardBgBadges, AppCompatTextView cardDescription, ImageView cardLogo, AppCompatTextView cardSpecification, AppCompatTextView subTitle) {
        this.rootView = rootView;
        this.buttonColumn = buttonColumn;
        this.cardSubtitle = cardSubtitle;
        this.cardTitle = cardTitle;
        this.cardBg = cardBg;
        this.cardBgBadges = cardBgBadges;
        this.cardDescription = cardDescription;
        this.cardLogo = cardLogo;
        this.cardSpecification = cardSpecification;
        this.subTitle = subTitle;
    }

    /**
     * Inflates with no parent, so the root view is not attached and the caller must add it to a
     * hierarchy itself.
     */
    public static FragmentVodPurchaseValidationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentVodPurchaseValidationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so viewGroup only supplies LayoutParams for the root; attaching
        // is done by addView when asked, and that needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624202, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup runs only if the previous one succeeded, using ViewBindings.findChildViewById on
     * view. i is set before every lookup so that, at the first null, it holds the id that failed.
     */
    public static FragmentVodPurchaseValidationBinding bind(View view) {
        int i = 2131427409;
        ComposeButtonColumnView buttonColumn = (ComposeButtonColumnView) ViewBindings.findChildViewById(view, 2131427409);
        if (buttonColumn != null) {
            // Some views are only required to be present and are not kept as fields.
            i = 2131428841;
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428841)) != null) {
                i = 2131428857;
                AppCompatTextView cardSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428857);
                if (cardSubtitle != null) {
                    i = 2131428858;
                    AppCompatTextView cardTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428858);
                    if (cardTitle != null) {
                        i = 2131428859;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428859)) != null) {
                            i = 2131428860;
                            ImageView cardBg = (ImageView) ViewBindings.findChildViewById(view, 2131428860);
                            if (cardBg != null) {
                                i = 2131428861;
                                Badges cardBgBadges = (Badges) ViewBindings.findChildViewById(view, 2131428861);
                                if (cardBgBadges != null) {
                                    i = 2131428862;
                                    // The FrameLayout is another presence-only check; its
                                    // reference is dropped.
                                    if (((FrameLayout) ViewBindings.findChildViewById(view, 2131428862)) != null) {
                                        i = 2131428863;
                                        AppCompatTextView cardDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428863);
                                        if (cardDescription != null) {
                                            i = 2131428864;
                                            ImageView cardLogo = (ImageView) ViewBindings.findChildViewById(view, 2131428864);
                                            if (cardLogo != null) {
                                                i = 2131428865;
                                                AppCompatTextView cardSpecification = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428865);
                                                if (cardSpecification != null) {
                                                    i = 2131428866;
                                                    AppCompatTextView subTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428866);
                                                    if (subTitle != null) {
                                                        // Casting view to ConstraintLayout throws
                                                        // ClassCastException if the layout root is another
                                                        // type, and this happens only after all children are
                                                        // found.
                                                        return new FragmentVodPurchaseValidationBinding((ConstraintLayout) view, buttonColumn, cardSubtitle, cardTitle, cardBg, cardBgBadges, cardDescription, cardLogo, cardSpecification, subTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: buttonColumn and the next text view
        // are found but cardSubtitle is missing, so i was last set to cardSubtitle's id and the
        // message ends with that resource's name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
