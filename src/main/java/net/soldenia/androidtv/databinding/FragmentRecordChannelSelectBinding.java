/*
 * Looks up the views of the fragment_record_channel_select layout once and exposes them as final
 * fields, so callers reach the title, description, cross fader and channel grid without repeated
 * searches. Either inflate overload builds the view tree and hands its root to bind. bind resolves
 * every required child in a fixed order and throws if one is absent, and it can also be called on
 * its own for a view that already exists. The object keeps no other state, and getRoot returns the
 * same top view on every call.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.CrossFader;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecordChannelSelectBinding implements ViewBinding {
    /**
     * Holds the same ConstraintLayout object as root, because bind casts the root view once and
     * passes it for both parameters.
     */
    public final ConstraintLayout container;
    public final CrossFader crossFader;
    public final VerticalGridView channelList;
    public final ConstraintLayout root;
    public final AppCompatTextView title;
    public final AppCompatTextView description;

    public static FragmentRecordChannelSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot as false, so the parent only supplies layout
     * parameters. When z is true the view is then added through addView, which needs a non-null
     * viewGroup.
     */
    public static FragmentRecordChannelSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root2 = layoutInflater.inflate(R.layout.fragment_record_channel_select, viewGroup, false);
        if (z) {
            viewGroup.addView(root2);
        }
        return bind(root2);
    }

    public static FragmentRecordChannelSelectBinding bind(View rootView) {
        // id always holds the resource id of the lookup in progress, so a null result makes the
        // exception below name the first missing view. For example, a layout with title and
        // crossFader but no channelList fails with the channelList name.
        int id = R.id.title;
        AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title2 != null) {
            id = R.id.crossFader;
            CrossFader crossFader2 = (CrossFader) ViewBindings.findChildViewById(rootView, R.id.crossFader);
            if (crossFader2 != null) {
                // A root that is not a ConstraintLayout fails here with ClassCastException instead
                // of the missing-view exception.
                ConstraintLayout container2 = (ConstraintLayout) rootView;
                id = R.id.channelList;
                VerticalGridView channelList2 = (VerticalGridView) ViewBindings.findChildViewById(rootView, R.id.channelList);
                if (channelList2 != null) {
                    id = R.id.description;
                    AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.description);
                    if (description != null) {
                        return new FragmentRecordChannelSelectBinding((ConstraintLayout) rootView, title2, crossFader2, container2, channelList2, description);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public FragmentRecordChannelSelectBinding(ConstraintLayout rootView, AppCompatTextView title2, CrossFader crossFader2, ConstraintLayout container2, VerticalGridView channelList2, AppCompatTextView description) {
        this.root = rootView;
        this.title = title2;
        this.crossFader = crossFader2;
        this.container = container2;
        this.channelList = channelList2;
        this.description = description;
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
