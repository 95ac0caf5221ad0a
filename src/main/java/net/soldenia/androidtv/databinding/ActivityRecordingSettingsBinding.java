/*
 * Checks the activity_recording_settings layout. bind confirms that five child views exist, in
 * order: the back button, the extra-hour text, the progress bar, the subtitle and the title. It
 * then checks that the root is a ConstraintLayout. The first missing id ends the check with a
 * NullPointerException naming it. inflate creates the tree and runs the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponentcore.npvrprogressbar.NpvrProgressBar;

/**
 * Holds only the root. Binding only confirms that activity_recording_settings contains the
 * required views.
 */
public final class ActivityRecordingSettingsBinding implements ViewBinding {

    private final View rootView;

    public ActivityRecordingSettingsBinding(View rootView) {
    this.rootView = rootView;
    }

    /**
     * The views found here go only into local variables, so callers reach them through getRoot and
     * their own lookups.
     */
    public static ActivityRecordingSettingsBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.recording_settings_back_button;
        Button backButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (backButton != null) {
            i = R.id.recording_settings_extra_hour;
            TextView extraTime = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (extraTime != null) {
                i = R.id.recording_settings_progress_bar;
                // The view with this id must be an NpvrProgressBar, or the cast throws
                // ClassCastException.
                NpvrProgressBar progressBar = (NpvrProgressBar) ViewBindings.findChildViewById(rootView, i);
                if (progressBar != null) {
                    i = R.id.recording_settings_subtitle;
                    TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (subTitle != null) {
                        i = R.id.recording_settings_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (title != null) {
                            // The cast fails with ClassCastException when the root is not a
                            // ConstraintLayout. It is reached only after all five children have
                            // been found.
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            return new ActivityRecordingSettingsBinding(rootView);
                        }
                    }
                }
            }
        }
        // i names the first id that was not found. For example, if recording_settings_subtitle is
        // absent, the message names that id.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityRecordingSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRecordingSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. If attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.activity_recording_settings, parent, false);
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
