/*
 * Wraps the root of the vod_season_item layout, which must itself be a Button and has no children
 * to check. inflate builds the view, optionally adds it to a parent and passes it to bind, and
 * getRoot returns that same view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class VodSeasonItemBinding implements ViewBinding {
    private final View rootView;

    private VodSeasonItemBinding(View rootView) {
        this.rootView = rootView;
    }

    public static VodSeasonItemBinding bind(View view) {
        // A null view fails here with a message naming rootView, before the cast. A non-Button
        // view passes this line and then fails the cast with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        // The root view must be a Button
        Button button = (Button) view;
        return new VodSeasonItemBinding(view);
    }

    public static VodSeasonItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodSeasonItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.vod_season_item, viewGroup, false);
        // As in the other binding's inflate, viewGroup must be non-null when attachToParent is
        // true.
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
