/*
 * Binds a landscape search item whose only exposed reference is its LinearLayout root. The inflate
 * overloads inflate the layout, attach it on request and pass it to bind. bind still requires an
 * action button and a search text to be present, and it throws a NullPointerException naming the
 * first one missing before it builds the binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;

public final class SearchItemLandscapeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public SearchItemLandscapeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchItemLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the following step adds the view to the parent only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.search_item_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemLandscapeBinding bind(@NonNull View rootView) {
        int id;
        // The button is looked up before the text; the first null result breaks out with id on
        // that view, so the error names the missing one.
        missingId: {
            id = 2131428423;
            ImageButton searchAction = ViewBindings.findChildViewById(rootView, id);
            if (searchAction == null) {
                break missingId;
            }

            id = 2131428424;
            AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // Construction happens only after both lookups pass, and the cast requires the root to
            // be a LinearLayout.
            return new SearchItemLandscapeBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
