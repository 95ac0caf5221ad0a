/*
 * Binds an EPG program cell made of an overlay view, a lock corner and an image button. The
 * one-argument inflate forwards with no parent and no attachment, and the three-argument form
 * inflates without attaching, adds the result only when attachToParent is set, and then binds it.
 * bind needs all three children present and casts the root to ConstraintLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class PlayerEpgProgramBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final LockCorner lockCorner;

    @NonNull
    public final View overlay;

    /**
     * overlay is typed as a plain View, so any view class in the layout can fill it; the
     * constructor performs no checks.
     */
    public PlayerEpgProgramBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
            @NonNull LockCorner lockCorner, @NonNull ImageButton button) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.lockCorner = lockCorner;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerEpgProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerEpgProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still applies the parent's layout parameters; the
        // attachment itself happens in the next step, and only when a non-null parent is given.
        View root = inflater.inflate(R.layout.player_epg_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerEpgProgramBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order overlay, lock corner, button; the first null result exits the
        // block and leaves id on that child's ID for the exception.
        missingId: {
            id = 2131428287;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = 2131428288;
            LockCorner lockCorner = ViewBindings.findChildViewById(rootView, id);
            if (lockCorner == null) {
                break missingId;
            }

            id = 2131428289;
            ImageButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException before any binding exists.
            return new PlayerEpgProgramBinding((ConstraintLayout) rootView, overlay, lockCorner, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
