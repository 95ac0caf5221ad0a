/*
 * Binds a layout whose root is itself a ProgressRing, with no child lookups. inflate creates the
 * tree and optionally adds it to a parent, and bind only checks that a view was given before
 * casting it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBinding;

public final class OfferChannelItemBinding implements ViewBinding {
    public final ProgressRing rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public OfferChannelItemBinding(ProgressRing rootView) {
        this.rootView = rootView;
    }

    public static OfferChannelItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OfferChannelItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies LayoutParams only; addView attaches the view afterwards and needs a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(2131624342, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only null is rejected here; a non-null view of another class fails with ClassCastException
     * at the cast.
     */
    public static OfferChannelItemBinding bind(View view) {
        if (view != null) {
            ProgressRing progressRing = (ProgressRing) view;
            return new OfferChannelItemBinding(progressRing);
        }
        throw new NullPointerException("rootView");
    }
}
