/*
 * Binds a replay catalog tile holding an image and a lock corner under a ConstraintLayout root.
 * The inflate overloads inflate without attaching, add the view to the parent only when
 * attachToParent is set, and pass the root to bind. bind requires both children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class ReplayCatalogItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LockCorner lockCorner;

    /**
     * The lock corner here is the app's own LockCorner type, which differs from the LockCornerView
     * used by the plain replay item binding.
     */
    public ReplayCatalogItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull LockCorner lockCorner) {
        this.rootView = rootView;
        this.image = image;
        this.lockCorner = lockCorner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then adds the view manually when asked, so the
        // returned binding always wraps the inflated view and never the parent.
        View root = inflater.inflate(R.layout.replay_catalog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplayCatalogItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup; a null result breaks out with id on that child, so a
        // missing lock corner reports the second ID and the constructor is skipped.
        missingId: {
            id = 2131428363;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131428364;
            LockCorner lockCorner = ViewBindings.findChildViewById(rootView, id);
            if (lockCorner == null) {
                break missingId;
            }

            // All children were found; the root must be a ConstraintLayout for this cast to
            // succeed.
            return new ReplayCatalogItemBinding((ConstraintLayout) rootView, image, lockCorner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
