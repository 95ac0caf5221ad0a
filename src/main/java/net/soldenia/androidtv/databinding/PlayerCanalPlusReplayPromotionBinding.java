/*
 * Holds typed references into the replay promotion layout so callers avoid repeated view lookups.
 * The one-argument inflate hands off to the three-argument one, which inflates the layout without
 * attaching it, adds it to the parent only when asked, and passes the new root to bind. bind
 * checks the required children in a fixed order and only then builds the instance. The root is
 * cast to ConstraintLayout and stored as both rootView and promotionLayout, so those two fields
 * refer to the same view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;

public final class PlayerCanalPlusReplayPromotionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final ConstraintLayout promotionLayout;

    /**
     * Stores the references exactly as given and checks none of them; bind is the path that
     * verifies each child exists before this runs.
     */
    public PlayerCanalPlusReplayPromotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textView, @NonNull ConstraintLayout promotionLayout) {
        this.rootView = rootView;
        this.textView = textView;
        this.promotionLayout = promotionLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerCanalPlusReplayPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerCanalPlusReplayPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false uses the parent only for layout parameters, so attachToParent alone
        // decides attachment below; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.player_canal_plus_replay_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerCanalPlusReplayPromotionBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that child's
        // ID, so the exception after the block names the first missing view; if the second lookup
        // fails, the message carries the second ID's resource name.
        missingId: {
            id = 2131427543;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131427544;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131427545;
            AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131427546;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the casts throw ClassCastException if
            // the root is not a ConstraintLayout.
            return new PlayerCanalPlusReplayPromotionBinding((ConstraintLayout) rootView, textView,
                    (ConstraintLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
