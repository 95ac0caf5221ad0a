/*
 * Binds the ui_channel layout, in which the root ConstraintLayout also serves as the content
 * field. bind looks up seven required children in turn: a check box, two plain views, a logo, a
 * LockCorner and two text views. It stops at the first one missing and throws a
 * NullPointerException naming its resource. Both inflate overloads route through bind, so each
 * path applies the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UiChannelBinding implements ViewBinding {
    public final CheckBox checkBox;
    /**
     * Refers to the same object as root, because bind passes the root view for both.
     */
    public final ConstraintLayout content;
    public final View divider;
    public final View highlight;
    public final ImageView logo;
    public final LockCorner lockCorner;
    public final AppCompatTextView nameText;
    public final AppCompatTextView numberText;
    public final ConstraintLayout root;

    /**
     * Parameter order differs from field order. The first text view becomes numberText and the
     * second nameText; the first plain view becomes divider and the second highlight. Swapping
     * arguments would silently mislabel views.
     */
    public UiChannelBinding(ConstraintLayout constraintLayout, CheckBox checkBox, ConstraintLayout constraintLayout2, View view, View view2, ImageView imageView, LockCorner lockCorner, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = constraintLayout;
        this.checkBox = checkBox;
        this.content = constraintLayout2;
        this.divider = view;
        this.highlight = view2;
        this.logo = imageView;
        this.lockCorner = lockCorner;
        this.numberText = appCompatTextView;
        this.nameText = appCompatTextView2;
    }

    public static UiChannelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false, viewGroup only supplies LayoutParams; with z true it must be non-null, because
     * addView is called on it.
     */
    public static UiChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_channel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiChannelBinding bind(View view) {
        // i is updated before each lookup. For example, if the check box, divider and highlight
        // are found but the logo is not, the message names the logo's resource.
        int i = 2131427588;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, 2131427588);
        if (checkBox != null) {
            // The cast runs right after the check box is found. A root that is not a
            // ConstraintLayout therefore throws ClassCastException before the remaining lookups
            // run. If the check box itself is missing, the NullPointerException comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = 2131427853;
            // The divider and highlight lookups apply no cast, so any view type with these IDs
            // satisfies them.
            View findViewById = ViewBindings.findChildViewById(view, 2131427853);
            if (findViewById != null) {
                i = 2131427867;
                View findViewById2 = ViewBindings.findChildViewById(view, 2131427867);
                if (findViewById2 != null) {
                    i = 2131427934;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427934);
                    if (imageView != null) {
                        i = 2131428057;
                        LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(view, 2131428057);
                        if (lockCorner != null) {
                            i = 2131428194;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428194);
                            if (appCompatTextView != null) {
                                i = 2131428670;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670);
                                if (appCompatTextView2 != null) {
                                    // constraintLayout appears twice: once as root and once as
                                    // content.
                                    return new UiChannelBinding(constraintLayout, checkBox, constraintLayout, findViewById, findViewById2, imageView, lockCorner, appCompatTextView, appCompatTextView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
