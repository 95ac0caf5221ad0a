/*
 * Wraps the vod_search_item layout, whose root is an ImageButton, exposed both as root and as
 * button. bind does no child lookups; it only rejects a null view and casts it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class VodSearchItemBinding implements ViewBinding {
    public final ImageButton button;

    public final ImageButton root;

    public VodSearchItemBinding(ImageButton imageButton, ImageButton imageButton2) {
        this.root = imageButton;
        this.button = imageButton2;
    }

    public static VodSearchItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodSearchItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With z false, viewGroup only sets the root's LayoutParams; with z true, the root is also
        // added to it.
        View inflate = layoutInflater.inflate(R.layout.vod_search_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static VodSearchItemBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A root that is not an
        // ImageButton throws ClassCastException.
        if (view != null) {
            ImageButton imageButton = (ImageButton) view;
            // The same ImageButton is passed twice, so root and button refer to one view.
            return new VodSearchItemBinding(imageButton, imageButton);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
