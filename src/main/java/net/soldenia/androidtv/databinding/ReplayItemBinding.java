/*
 * Binds a replay tile, an image with a lock corner overlay, under a FrameLayout root. The inflate
 * overloads inflate without attaching, add the view to the parent only on request, and pass the
 * root to bind. bind requires both children, with the image looked up before the lock corner, and
 * throws a NullPointerException naming the first one absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.lockcorner.LockCornerView;

public final class ReplayItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LockCornerView lockCorner;

    /**
     * lockCorner uses LockCornerView from the shared component library, not the LockCorner type
     * used by the catalog item binding.
     */
    public ReplayItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull LockCornerView lockCorner) {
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
    public static ReplayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to the step below and happens only when attachToParent is true,
        // so the binding always wraps the inflated view itself.
        View root = inflater.inflate(R.layout.replay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplayItemBinding bind(@NonNull View rootView) {
        int id;
        // A null result ends the block early with id still on that child's ID, which the exception
        // converts into a resource name.
        missingId: {
            id = 2131428369;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131428370;
            LockCornerView lockCorner = ViewBindings.findChildViewById(rootView, id);
            if (lockCorner == null) {
                break missingId;
            }

            // Both children were found; the cast requires the inflated root to be a FrameLayout.
            return new ReplayItemBinding((FrameLayout) rootView, image, lockCorner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
