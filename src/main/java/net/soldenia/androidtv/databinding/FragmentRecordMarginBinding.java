/*
 * Binds the fragment_record_margin layout, which shows a margin button column, start and end value
 * selectors with icons, labels and values, a hint and a toolbar. The inflate overloads build the
 * tree and pass its root to bind. bind runs eighteen lookups in a fixed nested order. The first
 * five and startValuesLayout are required only to exist and are kept in no field; the other twelve
 * become fields. The first null result stops the walk and throws with that view's resource name,
 * so every listed id must stay in the layout. The binding holds these references and nothing else.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.uicomponentcore.horizontalvalueselector.HorizontalValueSelector;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecordMarginBinding implements ViewBinding {
    public final ComposeButtonColumnView marginList;
    public final ConstraintLayout root;
    /**
     * A ConstraintLayout Group, which is a helper rather than a visible child; it is found and
     * stored like the other views.
     */
    public final Group valueGroup;
    /**
     * The start and end selectors share the HorizontalValueSelector type, and four of the fields
     * are AppCompatTextView, so mixing them up still compiles.
     */
    public final HorizontalValueSelector startSelector;
    public final ImageView startIcon;
    public final HorizontalValueSelector endSelector;
    public final AppCompatTextView startLabel;
    public final AppCompatTextView startValue;
    public final AppCompatTextView endLabel;
    public final AppCompatTextView endValue;
    public final ImageView endIcon;
    public final AppCompatTextView subMenuHint;
    public final SubMenuToolbar toolbar;

    /**
     * The parameter order differs from the field declaration order. Callers must follow this order
     * exactly, because swapping same-typed arguments such as startLabel and endLabel compiles and
     * silently binds the wrong views.
     */
    public FragmentRecordMarginBinding(ConstraintLayout rootView, ComposeButtonColumnView marginList, HorizontalValueSelector startSelector, ImageView startIcon, HorizontalValueSelector endSelector, AppCompatTextView startLabel, AppCompatTextView startValue, AppCompatTextView endLabel, AppCompatTextView endValue, Group valueGroup, ImageView endIcon, AppCompatTextView subMenuHint, SubMenuToolbar toolbar) {
        this.root = rootView;
        this.marginList = marginList;
        this.startSelector = startSelector;
        this.startIcon = startIcon;
        this.endSelector = endSelector;
        this.startLabel = startLabel;
        this.startValue = startValue;
        this.endLabel = endLabel;
        this.endValue = endValue;
        this.valueGroup = valueGroup;
        this.endIcon = endIcon;
        this.subMenuHint = subMenuHint;
        this.toolbar = toolbar;
    }

    public static FragmentRecordMarginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent adds the view after inflation, so a null parent is allowed only when it is
     * false.
     */
    public static FragmentRecordMarginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_record_margin, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentRecordMarginBinding bind(View rootView) {
        // id follows the current lookup, so a layout that has both guidelines but lacks
        // labelBarrier throws naming labelBarrier before any field view is searched.
        int id = R.id.guidelineStart;
        if (((Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineStart)) != null) {
            id = R.id.guidelineEnd;
            if (((Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineEnd)) != null) {
                id = R.id.labelBarrier;
                if (((Barrier) ViewBindings.findChildViewById(rootView, R.id.labelBarrier)) != null) {
                    // toolbarEnd and toolbarStart, like the guidelines and barrier above, are
                    // required only to exist; a missing one fails bind even though no field uses
                    // it.
                    id = R.id.toolbarEnd;
                    if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarEnd)) != null) {
                        id = R.id.toolbarStart;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarStart)) != null) {
                            id = R.id.marginList;
                            ComposeButtonColumnView marginList = (ComposeButtonColumnView) ViewBindings.findChildViewById(rootView, R.id.marginList);
                            if (marginList != null) {
                                id = R.id.startSelector;
                                HorizontalValueSelector startSelector = (HorizontalValueSelector) ViewBindings.findChildViewById(rootView, R.id.startSelector);
                                if (startSelector != null) {
                                    id = R.id.startIcon;
                                    ImageView startIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.startIcon);
                                    if (startIcon != null) {
                                        id = R.id.endSelector;
                                        HorizontalValueSelector endSelector = (HorizontalValueSelector) ViewBindings.findChildViewById(rootView, R.id.endSelector);
                                        if (endSelector != null) {
                                            id = R.id.startLabel;
                                            AppCompatTextView startLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.startLabel);
                                            if (startLabel != null) {
                                                id = R.id.startValue;
                                                AppCompatTextView startValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.startValue);
                                                if (startValue != null) {
                                                    id = R.id.endLabel;
                                                    AppCompatTextView endLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.endLabel);
                                                    if (endLabel != null) {
                                                        id = R.id.endValue;
                                                        AppCompatTextView endValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.endValue);
                                                        if (endValue != null) {
                                                            id = R.id.valueGroup;
                                                            Group valueGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.valueGroup);
                                                            if (valueGroup != null) {
                                                                // startValuesLayout is looked up as an
                                                                // AppCompatTextView and only tested for presence
                                                                // between valueGroup and endIcon.
                                                                id = R.id.startValuesLayout;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.startValuesLayout)) != null) {
                                                                    id = R.id.endIcon;
                                                                    ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.endIcon);
                                                                    if (endIcon != null) {
                                                                        id = R.id.subMenuHint;
                                                                        AppCompatTextView subMenuHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subMenuHint);
                                                                        if (subMenuHint != null) {
                                                                            // The toolbar field comes from the marginToolbar id,
                                                                            // not from an id named toolbar.
                                                                            id = R.id.marginToolbar;
                                                                            SubMenuToolbar toolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, R.id.marginToolbar);
                                                                            if (toolbar != null) {
                                                                                // The root is cast only after all eighteen lookups
                                                                                // succeed, so a wrong root type shows up as
                                                                                // ClassCastException here.
                                                                                return new FragmentRecordMarginBinding((ConstraintLayout) rootView, marginList, startSelector, startIcon, endSelector, startLabel, startValue, endLabel, endValue, valueGroup, endIcon, subMenuHint, toolbar);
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
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
