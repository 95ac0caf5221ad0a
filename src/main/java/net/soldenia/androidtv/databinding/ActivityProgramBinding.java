/*
 * Binds the activity_program layout, the largest of these bindings. bind makes seventeen nested
 * lookups and keeps fifteen of the views as fields. programSummaryLabel and the programVertical
 * guideline only have to exist. The first id whose lookup returns null is named in a
 * NullPointerException. The root must be a ConstraintLayout, which is checked partway through the
 * chain. inflate creates the tree, optionally attaches it to a parent, and binds it.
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
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.uicomponentcore.badge.Badge;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

public final class ActivityProgramBinding implements ViewBinding {
    private final View rootView;

    /**
     * Bound to the id programBackgroundImage. Most fields drop the "program" prefix of their ids,
     * for example returnButton comes from programReturnButton.
     */
    public final CrossFader background;
    public final Badge badge;
    public final TextView diffusion;
    /**
     * info1, info2 and info3 come from programInfo1, programInfo2 and programInfo3, in that order.
     */
    public final TextView info1;
    public final TextView info2;
    public final TextView info3;
    public final ImageView parentalRating;
    /**
     * Bound to programPlayOrRecordLiveButton. playReplayButton below comes from
     * programPlayReplayButton.
     */
    public final Button playOrRecordLiveButton;
    public final Button playReplayButton;
    public final ProgressRing progressRing;
    public final Button returnButton;
    public final TextView subtitle;
    public final TextView summary;
    public final ImageView thumbnail;
    public final TextView title;

    /**
     * Several parameters share the type TextView or Button, so passing them in the wrong order
     * still compiles. The call in bind must keep this exact order.
     */
    public ActivityProgramBinding(View rootView, CrossFader background, Badge badge, TextView diffusion, TextView info1, TextView info2, TextView info3, ImageView parentalRating, Button playOrRecordLiveButton, Button playReplayButton, ProgressRing progressRing, Button returnButton, TextView subtitle, TextView summary, ImageView thumbnail, TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.badge = badge;
        this.diffusion = diffusion;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.parentalRating = parentalRating;
        this.playOrRecordLiveButton = playOrRecordLiveButton;
        this.playReplayButton = playReplayButton;
        this.progressRing = progressRing;
        this.returnButton = returnButton;
        this.subtitle = subtitle;
        this.summary = summary;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    /**
     * The lookups run in the order of the nesting below. Changing that order changes which id is
     * reported when several views are missing, but not the fields that result.
     */
    public static ActivityProgramBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.programBackgroundImage;
        CrossFader background = (CrossFader) ViewBindings.findChildViewById(rootView, i);
        if (background != null) {
            i = R.id.programBadge;
            Badge badge = (Badge) ViewBindings.findChildViewById(rootView, i);
            if (badge != null) {
                // This cast runs after background and badge are found but before diffusion. A root
                // that is not a ConstraintLayout throws ClassCastException here, even if later
                // children would also be missing.
                ConstraintLayout root = (ConstraintLayout) rootView;
                i = R.id.programDiffusion;
                TextView diffusion = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (diffusion != null) {
                    i = R.id.programInfo1;
                    TextView info1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (info1 != null) {
                        i = R.id.programInfo2;
                        TextView info2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (info2 != null) {
                            i = R.id.programInfo3;
                            TextView info3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (info3 != null) {
                                i = R.id.programParentalRating;
                                ImageView parentalRating = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (parentalRating != null) {
                                    i = R.id.programPlayOrRecordLiveButton;
                                    Button playOrRecordLiveButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                    if (playOrRecordLiveButton != null) {
                                        i = R.id.programPlayReplayButton;
                                        Button playReplayButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                        if (playReplayButton != null) {
                                            i = R.id.programProgressRing;
                                            ProgressRing progressRing = (ProgressRing) ViewBindings.findChildViewById(rootView, i);
                                            if (progressRing != null) {
                                                i = R.id.programReturnButton;
                                                Button returnButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                                if (returnButton != null) {
                                                    i = R.id.programSubtitle;
                                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (subtitle != null) {
                                                        i = R.id.programSummary;
                                                        TextView summary = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (summary != null) {
                                                            i = R.id.programSummaryLabel;
                                                            // Required to exist but not stored. Without it, bind
                                                            // throws naming programSummaryLabel.
                                                            TextView summaryLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (summaryLabel != null) {
                                                                i = R.id.programThumbnail;
                                                                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                if (thumbnail != null) {
                                                                    i = R.id.programTitle;
                                                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (title != null) {
                                                                        i = R.id.programVertical;
                                                                        // The guideline is only checked for presence.
                                                                        // Removing it from the layout makes bind fail even
                                                                        // though no field depends on it.
                                                                        Guideline vertical = (Guideline) ViewBindings.findChildViewById(rootView, i);
                                                                        if (vertical != null) {
                                                                            // The arguments follow the constructor's parameter
                                                                            // order. For example, info1, info2 and info3 land in
                                                                            // the fields of the same names only because they are
                                                                            // passed in that order.
                                                                            return new ActivityProgramBinding(rootView, background, badge, diffusion, info1, info2, info3, parentalRating, playOrRecordLiveButton, playReplayButton, progressRing, returnButton, subtitle, summary, thumbnail, title);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i is the id of the last lookup attempted, which is the one that returned null. For
        // example, a layout without programProgressRing produces a message naming
        // programProgressRing.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityProgramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that addView below can do the attaching. The parent still
        // supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.activity_program, parent, false);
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
