/*
 * Binds a layout with a ConstraintLayout root that must contain one text view, which is not kept.
 * inflate builds the tree and optionally attaches it. bind checks that the text view exists and
 * then wraps the cast root, so only the root is exposed.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class OfferChannelMoreItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public OfferChannelMoreItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static OfferChannelMoreItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OfferChannelMoreItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached from viewGroup; addView attaches it when requested, so viewGroup must
        // be non-null in that case.
        View inflate = layoutInflater.inflate(2131624343, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static OfferChannelMoreItemBinding bind(View view) {
        // The text view is required to be present but is not kept as a field.
        if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428196)) != null) {
            // A root of another class throws ClassCastException here, after the presence check has
            // passed.
            return new OfferChannelMoreItemBinding((ConstraintLayout) view);
        }
        // Thrown when the required text view is absent; getResourceName turns its id into the
        // resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428196)));
    }
}
