/*
 * Binds the more-info layout: a FullPageLinearLayout root holding title, year, genre, type,
 * timing, casting, producer and description texts, a badges view, a parental-rating image and a
 * SubMenuToolbar. bind walks seventeen child ids in a fixed order and casts each to its expected
 * class. Only when every one is present and the root has the right type does it build the binding
 * with twelve of those views. Five more must exist but are not kept: two texts, a guideline and
 * two barriers. The fields are final, so they stay the same for the life of the instance.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageLinearLayout;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.uicomponentcore.badge.Badges;

public final class FragmentMenuMoreInfoBinding implements ViewBinding {
    private final View rootView;

    /**
     * Never null in an instance built by bind, like every view field here, because any null lookup
     * ends bind before the constructor runs.
     */
    public final Badges moreInfoBadges;
    public final TextView moreInfoCasting;
    public final TextView moreInfoDescription;
    public final TextView moreInfoGenre;
    /**
     * The parental rating is an ImageView rather than a TextView like most of its neighbours, so
     * it takes an image, not a string.
     */
    public final ImageView moreInfoParentalRating;
    public final TextView moreInfoProducer;
    public final TextView moreInfoTiming;
    public final TextView moreInfoTitle;
    public final TextView moreInfoType;
    public final TextView moreInfoYear;
    public final TextView separator;
    public final SubMenuToolbar subMenuToolbar;

    /**
     * The constructor does no checks. Its arguments are positional and nine of them share the
     * TextView type, so swapping two still compiles but sends data to the wrong view. A direct
     * caller may also pass null where bind never would.
     */
    public FragmentMenuMoreInfoBinding(View rootView, Badges moreInfoBadges, TextView moreInfoCasting, TextView moreInfoDescription, TextView moreInfoGenre, ImageView moreInfoParentalRating, TextView moreInfoProducer, TextView moreInfoTiming, TextView moreInfoTitle, TextView moreInfoType, TextView moreInfoYear, TextView separator, SubMenuToolbar subMenuToolbar) {
        this.rootView = rootView;
        this.moreInfoBadges = moreInfoBadges;
        this.moreInfoCasting = moreInfoCasting;
        this.moreInfoDescription = moreInfoDescription;
        this.moreInfoGenre = moreInfoGenre;
        this.moreInfoParentalRating = moreInfoParentalRating;
        this.moreInfoProducer = moreInfoProducer;
        this.moreInfoTiming = moreInfoTiming;
        this.moreInfoTitle = moreInfoTitle;
        this.moreInfoType = moreInfoType;
        this.moreInfoYear = moreInfoYear;
        this.separator = separator;
        this.subMenuToolbar = subMenuToolbar;
    }

    public static FragmentMenuMoreInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMenuMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the root comes back unattached and the caller adds it. The
        // one-argument inflate passes a null parent, so the root gets no layout params from a
        // parent.
        View root = inflater.inflate(R.layout.fragment_menu_more_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMenuMoreInfoBinding bind(View rootView) {
        int id = R.id.moreInfoBadges;
        Badges moreInfoBadges = (Badges) ViewBindings.findChildViewById(rootView, id);
        if (moreInfoBadges != null) {
            id = R.id.moreInfoCasting;
            TextView moreInfoCasting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreInfoCasting != null) {
                id = R.id.moreInfoDescription;
                TextView moreInfoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (moreInfoDescription != null) {
                    id = R.id.moreInfoGenre;
                    TextView moreInfoGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (moreInfoGenre != null) {
                        // Leading is checked here but not kept. Removing it from the layout still
                        // makes bind fail.
                        id = R.id.moreInfoLeading;
                        TextView moreInfoLeading = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (moreInfoLeading != null) {
                            // A constraint Guideline is required too, even though it only
                            // positions other views and is not exposed.
                            id = R.id.more_info_middle_guideline;
                            Guideline moreInfoMiddleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (moreInfoMiddleGuideline != null) {
                                id = R.id.moreInfoParentalRating;
                                ImageView moreInfoParentalRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (moreInfoParentalRating != null) {
                                    id = R.id.moreInfoProducer;
                                    TextView moreInfoProducer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (moreInfoProducer != null) {
                                        // Resume is another presence-only check, like Leading
                                        // above.
                                        id = R.id.moreInfoResume;
                                        TextView moreInfoResume = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (moreInfoResume != null) {
                                            id = R.id.moreInfoTiming;
                                            TextView moreInfoTiming = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (moreInfoTiming != null) {
                                                id = R.id.moreInfoTitle;
                                                TextView moreInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (moreInfoTitle != null) {
                                                    id = R.id.moreInfoType;
                                                    TextView moreInfoType = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (moreInfoType != null) {
                                                        id = R.id.moreInfoYear;
                                                        TextView moreInfoYear = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (moreInfoYear != null) {
                                                            // program_barrier and, further down, status_barrier
                                                            // are Barriers that must exist but are not passed to
                                                            // the constructor.
                                                            id = R.id.program_barrier;
                                                            Barrier programBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                            if (programBarrier != null) {
                                                                id = R.id.separator;
                                                                TextView separator = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (separator != null) {
                                                                    id = R.id.status_barrier;
                                                                    Barrier statusBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                    if (statusBarrier != null) {
                                                                        id = R.id.subMenuToolbar;
                                                                        SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, id);
                                                                        if (subMenuToolbar != null) {
                                                                            // The root view must be a FullPageLinearLayout
                                                                            FullPageLinearLayout root = (FullPageLinearLayout) rootView;
                                                                            // Reached only after all seventeen lookups return
                                                                            // non-null and the root cast succeeds. The argument
                                                                            // order matches the constructor's parameter list one
                                                                            // for one.
                                                                            return new FragmentMenuMoreInfoBinding(rootView, moreInfoBadges, moreInfoCasting, moreInfoDescription, moreInfoGenre, moreInfoParentalRating, moreInfoProducer, moreInfoTiming, moreInfoTitle, moreInfoType, moreInfoYear, separator, subMenuToolbar);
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
                        }
                    }
                }
            }
        }
        // The chain stops at the first null, so id names the earliest missing view in lookup
        // order. For example, a layout missing both moreInfoTiming and moreInfoYear reports
        // moreInfoTiming's resource name, and later ids are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the same object bind received, already checked as a FullPageLinearLayout, typed
        // as a plain View.
        return this.rootView;
    }
}
