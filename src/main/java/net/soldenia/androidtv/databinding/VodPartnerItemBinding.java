/*
 * Binds the vod_partner_item layout: a FrameLayout root with one required ImageView held as logo.
 * Both inflate overloads end in bind, which throws a NullPointerException naming the logo's
 * resource if it is absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VodPartnerItemBinding implements ViewBinding {
    public final ImageView logo;

    public final FrameLayout root;

    public VodPartnerItemBinding(FrameLayout frameLayout, ImageView imageView) {
        this.root = frameLayout;
        this.logo = imageView;
    }

    public static VodPartnerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false the result is detached, and viewGroup only supplies LayoutParams.
     */
    public static VodPartnerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_partner_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodPartnerItemBinding bind(View view) {
        // With a single lookup there is no i variable; the same ID is repeated in the exception
        // message.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427420);
        if (imageView != null) {
            // The root is cast to FrameLayout only after the logo is found, and throws
            // ClassCastException if the layout root is another type.
            return new VodPartnerItemBinding((FrameLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427420)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
