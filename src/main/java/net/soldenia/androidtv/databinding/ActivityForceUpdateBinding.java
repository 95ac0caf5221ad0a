/*
 * Binds activity_force_update to a holder with its root and the update button. bind casts the
 * root, then requires three children in turn, the message text, the logo image and the button. The
 * first one absent ends the lookup with a NullPointerException naming its ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Only the update button and the root are kept. The message and logo views are checked but not
 * kept.
 */
public final class ActivityForceUpdateBinding implements ViewBinding {
    /**
     * Typed as View and private; getRoot is the only way to reach it.
     */
    private final View rootView;

    public final Button updateButton;

    public ActivityForceUpdateBinding(View rootView, Button updateButton) {
        this.rootView = rootView;
        this.updateButton = updateButton;
    }

    public static ActivityForceUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent here, not by the inflater, so parent must be non-null when
     * attachToParent is true.
     */
    public static ActivityForceUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityForceUpdateBinding bind(View rootView) {
        // The root view must be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // Holds the ID of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.oqee_logo;
            ImageView oqeeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (oqeeLogo == null) {
                break missingId;
            }

            id = R.id.update;
            Button updateButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            // Stores the uncast View; the ConstraintLayout cast above serves only as a type check.
            return new ActivityForceUpdateBinding(rootView, updateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
