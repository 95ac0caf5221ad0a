/*
 * View binding for the activity_edit_purchase_code layout. It checks that eight children exist and
 * exposes five of them together with the root ConstraintLayout. The children resemble those of the
 * create-purchase-code binding, but a button column is checked first in place of a single submit
 * button. bind performs the nested lookups and either builds the binding or throws naming the
 * first missing child, and both inflate overloads end in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditPurchaseCodeBinding implements ViewBinding {
    /**
     * Set only through the constructor. When bind built the object, each field holds a view that
     * was found by its ID.
     */
    public final ComposeButtonColumnView buttons;
    public final NumericCodeView codeView;
    public final AppCompatTextView helpView;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Argument order is root, buttons, title, code, subtitle, help. The three text views share a
     * type, so a reordered call would still compile but wire the wrong views.
     */
    public ActivityEditPurchaseCodeBinding(ConstraintLayout constraintLayout, ComposeButtonColumnView composeButtonColumnView, AppCompatTextView appCompatTextView, NumericCodeView numericCodeView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.buttons = composeButtonColumnView;
        this.titleView = appCompatTextView;
        this.codeView = numericCodeView;
        this.subtitleView = appCompatTextView2;
        this.helpView = appCompatTextView3;
    }

    public static ActivityEditPurchaseCodeBinding bind(View view) {
        // Starts at the first child's ID, so a missing button column is reported without any
        // further lookup. Each later step overwrites it just before its own lookup.
        int missingId = 2131427409;
        ComposeButtonColumnView composeButtonColumnView = (ComposeButtonColumnView) ViewBindings.findChildViewById(view, 2131427409);
        if (composeButtonColumnView != null) {
            missingId = 2131427450;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427450);
            if (appCompatTextView != null) {
                missingId = 2131427737;
                NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(view, 2131427737);
                if (numericCodeView != null) {
                    missingId = 2131427738;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427738);
                    if (appCompatTextView2 != null) {
                        missingId = 2131427739;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427739);
                        if (appCompatTextView3 != null) {
                            missingId = 2131427740;
                            // The remaining three lookups are presence checks only and leave
                            // nothing in the binding. Example: if every stored child is found but
                            // the one checked after the help view is null, missingId is 2131427740
                            // at the throw.
                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131427740)) != null) {
                                missingId = 2131428670;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670)) != null) {
                                    missingId = 2131428673;
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131428673)) != null) {
                                        return new ActivityEditPurchaseCodeBinding((ConstraintLayout) view, composeButtonColumnView, appCompatTextView, numericCodeView, appCompatTextView2, appCompatTextView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check in the nest falls through to here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given for layout params only; the manual addView keeps bind working on the
        // inflated view.
        View inflate = layoutInflater.inflate(R.layout.activity_edit_purchase_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
