/*
 * Wraps the vod_item layout, whose root is itself an ImageButton with no children to look up. bind
 * only rejects null and casts the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class VodItemBinding implements ViewBinding {
    public final ImageButton root;

    public VodItemBinding(ImageButton imageButton) {
        this.root = imageButton;
    }

    public static VodItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.vod_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A null view throws NullPointerException with the message rootView. A root that is not an
     * ImageButton throws ClassCastException at the cast.
     */
    public static VodItemBinding bind(View view) {
        if (view != null) {
            return new VodItemBinding((ImageButton) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
