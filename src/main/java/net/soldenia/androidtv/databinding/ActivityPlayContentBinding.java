/*
 * Binds the activity_play_content layout. bind looks up seven child views by id, each nested in
 * the previous null check, and throws a NullPointerException naming the first one missing. The
 * root is stored as a typed ConstraintLayout field, and getRoot returns that same field. inflate
 * creates the tree with an optional parent and ends in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class ActivityPlayContentBinding implements ViewBinding {
    /**
     * Public and typed, unlike the private View roots of the other bindings. getRoot returns this
     * same object.
     */
    public final ConstraintLayout root;
    public final Button cancelButton;
    public final TextView date;
    public final ImageView image;
    public final Button playButton;
    public final Button playCollectionButton;
    public final TextView title;
    /**
     * Bound to the id replay_blur_background.
     */
    public final ImageView blurBackground;

    public ActivityPlayContentBinding(ConstraintLayout root, Button cancelButton, TextView date, ImageView image, Button playButton, Button playCollectionButton, TextView title, ImageView blurBackground) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.date = date;
        this.image = image;
        this.playButton = playButton;
        this.playCollectionButton = playCollectionButton;
        this.title = title;
        this.blurBackground = blurBackground;
    }

    /**
     * The ids are checked in this order: program_cancel, program_date, program_image,
     * program_play, program_play_collection, program_title, replay_blur_background. Each view is
     * kept as a field.
     */
    public static ActivityPlayContentBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.program_cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (cancelButton != null) {
            i = R.id.program_date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (date != null) {
                i = R.id.program_image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (image != null) {
                    i = R.id.program_play;
                    Button playButton = (Button) ViewBindings.findChildViewById(rootView, i);
                    if (playButton != null) {
                        i = R.id.program_play_collection;
                        Button playCollectionButton = (Button) ViewBindings.findChildViewById(rootView, i);
                        if (playCollectionButton != null) {
                            i = R.id.program_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (title != null) {
                                i = R.id.replay_blur_background;
                                ImageView blurBackground = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (blurBackground != null) {
                                    // The root is cast only after every lookup has succeeded. So a
                                    // missing child is reported as a NullPointerException even
                                    // when the root is also of the wrong type, which would throw
                                    // ClassCastException.
                                    return new ActivityPlayContentBinding((ConstraintLayout) rootView, cancelButton, date, image, playButton, playCollectionButton, title, blurBackground);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i is the id of the failing lookup. For example, if program_play is missing, the message
        // names program_play.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityPlayContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlayContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching happens in the next step, so a null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.activity_play_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
