/*
 * Wraps the languages-selection layout so callers get its audio and subtitle radio groups as typed
 * fields. inflate builds the view tree and passes it to bind. bind checks four required children
 * in a fixed order, then the root's type, before it builds the object. If a child is missing, bind
 * throws an exception that names it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class FragmentLanguagesSelectionBinding implements ViewBinding {
    private final View rootView;

    public final RadioGroup audioRadioGroup;
    public final RadioGroup subtitleRadioGroup;

    public FragmentLanguagesSelectionBinding(View rootView, RadioGroup audioRadioGroup, RadioGroup subtitleRadioGroup) {
        this.rootView = rootView;
        this.audioRadioGroup = audioRadioGroup;
        this.subtitleRadioGroup = subtitleRadioGroup;
    }

    public static FragmentLanguagesSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLanguagesSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root with the parent's layout
        // params while leaving attachment to the next step. A null parent inflates without those
        // params.
        View root = inflater.inflate(R.layout.fragment_languages_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLanguagesSelectionBinding bind(View rootView) {
        int id = R.id.audioRadioGroup;
        RadioGroup audioRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (audioRadioGroup != null) {
            id = R.id.audioTracksLabel;
            // The label is checked for presence only and is not kept. If it is missing, the bind
            // still fails.
            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                id = R.id.subtitleLabel;
                if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                    id = R.id.subtitleRadioGroup;
                    RadioGroup subtitleRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleRadioGroup != null) {
                        // The root view must be a ScrollView
                        ScrollView root = (ScrollView) rootView;
                        return new FragmentLanguagesSelectionBinding(rootView, audioRadioGroup, subtitleRadioGroup);
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first missing one. For example, if
        // subtitleLabel is absent, the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
