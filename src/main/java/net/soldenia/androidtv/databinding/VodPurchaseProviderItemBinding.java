/*
 * Binds the vod_purchase_provider_item layout: a LinearLayout root with a required ImageButton and
 * title text view. bind looks them up in that order and throws a NullPointerException naming the
 * first one missing. Both inflate overloads route through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VodPurchaseProviderItemBinding implements ViewBinding {
    public final ImageButton button;

    public final LinearLayout root;
    public final AppCompatTextView titleText;

    public VodPurchaseProviderItemBinding(LinearLayout linearLayout, ImageButton imageButton, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.button = imageButton;
        this.titleText = appCompatTextView;
    }

    public static VodPurchaseProviderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup gives the root its LayoutParams and is attached to only when z is true.
     */
    public static VodPurchaseProviderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_purchase_provider_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodPurchaseProviderItemBinding bind(View view) {
        // i starts at the button's ID and switches to the title's only after the button is found,
        // so the message always names the first view absent.
        int i = 2131428845;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, 2131428845);
        if (imageButton != null) {
            i = 2131428846;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428846);
            if (appCompatTextView != null) {
                // The root is cast to LinearLayout after both lookups succeed; another root type
                // throws ClassCastException.
                return new VodPurchaseProviderItemBinding((LinearLayout) view, imageButton, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
