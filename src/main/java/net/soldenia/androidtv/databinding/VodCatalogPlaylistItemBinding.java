/*
 * Binds the vod_catalog_playlist_item layout. It keeps the ConstraintLayout root, an image and a
 * title text view. bind also checks for a ComposeButtonView but does not store it. Any of the
 * three children missing makes bind throw a NullPointerException naming the first one absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VodCatalogPlaylistItemBinding implements ViewBinding {
    public final ImageView image;
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;

    public VodCatalogPlaylistItemBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.image = imageView;
        this.titleText = appCompatTextView;
    }

    public static VodCatalogPlaylistItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false, the returned root is detached and viewGroup only sizes its LayoutParams. With
     * z true, viewGroup must be non-null.
     */
    public static VodCatalogPlaylistItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_catalog_playlist_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodCatalogPlaylistItemBinding bind(View view) {
        // Lookups run in the order image, button, title, with i following each one. For example,
        // if the image is present but the button is not, the message names the button's resource.
        int i = 2131428804;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131428804);
        if (imageView != null) {
            i = 2131428805;
            // The button view is required to be present but is not kept.
            if ((ComposeButtonView) ViewBindings.findChildViewById(view, 2131428805) != null) {
                i = 2131428806;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428806);
                if (appCompatTextView != null) {
                    // The constructor takes three views, so the confirmed button reference is
                    // dropped at this point.
                    return new VodCatalogPlaylistItemBinding((ConstraintLayout) view, imageView, appCompatTextView);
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
