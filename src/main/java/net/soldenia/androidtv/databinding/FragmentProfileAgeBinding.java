/*
 * Checks the profile-age layout and wraps its LinearLayout root. bind needs a description, a
 * RecyclerView, a title and an "unknown" button, in that order. It throws at the first one missing
 * and otherwise keeps only the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class FragmentProfileAgeBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private and storing only the root, so callers use getRoot to reach the age list or button.
     */
    private FragmentProfileAgeBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentProfileAgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileAgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, or the addView below throws.
        View root = inflater.inflate(R.layout.fragment_profile_age, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileAgeBinding bind(View rootView) {
        int id = R.id.profile_age_description;
        TextView profileAgeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (profileAgeDescription != null) {
            id = R.id.profileAgeRecycler;
            // Each found view is held only in a local for its null check, so none of the four
            // survive past bind.
            RecyclerView profileAgeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (profileAgeRecycler != null) {
                id = R.id.profile_age_title;
                TextView profileAgeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (profileAgeTitle != null) {
                    id = R.id.profileAgeUnknown;
                    Button profileAgeUnknown = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (profileAgeUnknown != null) {
                        // The root view must be a LinearLayout
                        LinearLayout root = (LinearLayout) rootView;
                        // Reached only when all four lookups succeed and the root is a
                        // LinearLayout; any other root type throws ClassCastException at the cast.
                        return new FragmentProfileAgeBinding(rootView);
                    }
                }
            }
        }
        // id holds the earliest missing id. If only profileAgeUnknown is absent, the message
        // carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
