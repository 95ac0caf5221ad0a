/*
 * Binds the time_selector layout, which is inflated into a parent the caller supplies instead of
 * as a standalone view. The parent itself becomes the binding's root. bind finds two image views
 * and a label inside it, and throws a NullPointerException naming the first one that is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeSelectorBinding implements ViewBinding {
    public final ImageView firstIcon;
    public final AppCompatTextView label;
    public final View root;
    public final ImageView secondIcon;

    public TimeSelectorBinding(View view, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView) {
        this.root = view;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.label = appCompatTextView;
    }

    /**
     * A parent is required and there is no attach flag. The two-argument LayoutInflater.inflate
     * attaches the inflated content to viewGroup, so bind runs on viewGroup itself and the
     * binding's root is the parent, not a new view. A null parent throws NullPointerException with
     * the message parent.
     */
    public static TimeSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.time_selector, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static TimeSelectorBinding bind(View view) {
        // i tracks the lookup in progress so the exception reports the first ID not found among
        // the three children.
        int i = 2131427660;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427660);
        if (imageView != null) {
            i = 2131427958;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131427958);
            if (imageView2 != null) {
                i = 2131428668;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428668);
                if (appCompatTextView != null) {
                    // The view is stored as a plain View with no cast, so any parent type is
                    // accepted as root.
                    return new TimeSelectorBinding(view, imageView, imageView2, appCompatTextView);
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
