/*
 * View binding for the activity_create_purchase_code layout. It checks that eight children exist
 * and exposes five of them, plus the root ConstraintLayout, as fields. bind walks the children in
 * a fixed order, nesting each lookup inside the previous success, and builds the binding only when
 * all are present. inflate also goes through bind, so a layout missing any required child fails at
 * inflation, not on first use of a field.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCreatePurchaseCodeBinding implements ViewBinding {
    /**
     * When the object is built by bind, none of these fields is null.
     */
    public final NumericCodeView codeView;
    public final AppCompatTextView helpView;
    public final ConstraintLayout rootView;
    public final ComposeButtonView submitButton;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Argument order is root, title, code, subtitle, help, submit. bind must pass its lookups in
     * exactly this order, because three of them share the AppCompatTextView type and a swap would
     * still compile.
     */
    public ActivityCreatePurchaseCodeBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, NumericCodeView numericCodeView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ComposeButtonView composeButtonView) {
        this.rootView = constraintLayout;
        this.titleView = appCompatTextView;
        this.codeView = numericCodeView;
        this.subtitleView = appCompatTextView2;
        this.helpView = appCompatTextView3;
        this.submitButton = composeButtonView;
    }

    public static ActivityCreatePurchaseCodeBinding bind(View view) {
        // missingId is set to each ID just before its lookup, so whichever check fails first
        // leaves its own ID here when control drops to the throw. Example: if the first two
        // lookups succeed and the third returns null, missingId holds 2131427642, and that
        // resource's name goes into the message.
        int missingId = 2131427450;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427450);
        if (appCompatTextView != null) {
            missingId = 2131427641;
            NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(view, 2131427641);
            if (numericCodeView != null) {
                missingId = 2131427642;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427642);
                if (appCompatTextView2 != null) {
                    missingId = 2131427643;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427643);
                    if (appCompatTextView3 != null) {
                        missingId = 2131427644;
                        // This child and the last two are only checked for presence; they are not
                        // stored in the binding.
                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131427644)) != null) {
                            missingId = 2131427645;
                            ComposeButtonView composeButtonView = (ComposeButtonView) ViewBindings.findChildViewById(view, 2131427645);
                            if (composeButtonView != null) {
                                missingId = 2131428670;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670)) != null) {
                                    missingId = 2131428673;
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131428673)) != null) {
                                        return new ActivityCreatePurchaseCodeBinding((ConstraintLayout) view, appCompatTextView, numericCodeView, appCompatTextView2, appCompatTextView3, composeButtonView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed. getResourceName turns the saved ID into a readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params. Adding the view by hand keeps the returned
        // view the inflated root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.activity_create_purchase_code, viewGroup, false);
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
