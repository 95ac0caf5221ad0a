/*
 * Wraps a layout whose single root view is an ImageView, with nothing else to resolve. inflate
 * adds the view to the parent only when asked and then binds it; bind just checks for null and
 * casts.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

public final class ProfilePictureToneItemBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    public ProfilePictureToneItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfilePictureToneItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfilePictureToneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that attachToParent alone controls whether the parent receives
        // the view; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.profile_picture_tone_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfilePictureToneItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView before the cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only check on the layout's shape; a non-ImageView root throws
        // ClassCastException.
        return new ProfilePictureToneItemBinding((ImageView) rootView);
    }
}
