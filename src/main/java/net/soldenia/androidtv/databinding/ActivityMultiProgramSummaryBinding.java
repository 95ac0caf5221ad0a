/*
 * Binds the activity_multi_program_summary layout, which ActivityMultiProgramBinding also binds
 * for its nested summary container. bind checks seven ids in order and keeps six of them as
 * fields. verticalCenter only has to be present. The first missing id ends the search with a
 * NullPointerException naming it. inflate creates the tree, optionally attaches it to a parent,
 * and then runs the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class ActivityMultiProgramSummaryBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot.
     */
    private final View rootView;

    public final Button backButton;
    public final TextView description;
    public final TextView genre;
    /**
     * Bound to the id programSummaryTitle.
     */
    public final TextView programTitle;
    public final Button showDetailsButton;
    public final ImageView thumbnail;

    public ActivityMultiProgramSummaryBinding(View rootView, Button backButton, TextView description, TextView genre, TextView programTitle, Button showDetailsButton, ImageView thumbnail) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.description = description;
        this.genre = genre;
        this.programTitle = programTitle;
        this.showDetailsButton = showDetailsButton;
        this.thumbnail = thumbnail;
    }

    /**
     * The order of the lookups decides which view is reported when several are missing. For
     * example, if both genre and thumbnail are absent, only genre is named.
     */
    public static ActivityMultiProgramSummaryBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.back_button;
        Button backButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (backButton != null) {
            i = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (description != null) {
                i = R.id.genre;
                TextView genre = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (genre != null) {
                    i = R.id.programSummaryTitle;
                    TextView programTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (programTitle != null) {
                        i = R.id.showDetailsButton;
                        Button showDetailsButton = (Button) ViewBindings.findChildViewById(rootView, i);
                        if (showDetailsButton != null) {
                            i = R.id.thumbnail;
                            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (thumbnail != null) {
                                i = R.id.verticalCenter;
                                Guideline verticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, i);
                                if (verticalCenter != null) {
                                    // The root must be a ConstraintLayout, or the cast throws
                                    // ClassCastException. The cast runs only after all seven
                                    // lookups have succeeded.
                                    ConstraintLayout layout = (ConstraintLayout) rootView;
                                    return new ActivityMultiProgramSummaryBinding(rootView, backButton, description, genre, programTitle, showDetailsButton, thumbnail);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityMultiProgramSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMultiProgramSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. It must be non-null if
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_multi_program_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
