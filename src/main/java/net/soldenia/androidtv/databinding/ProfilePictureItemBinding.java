/*
 * Wraps a layout whose root is itself the avatar image, so there are no children to look up.
 * inflate optionally attaches the new view and passes it to bind, which only checks for null and
 * casts.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.avatar.AvatarImageView;

public final class ProfilePictureItemBinding implements ViewBinding {
    @NonNull
    public final AvatarImageView rootView;

    public ProfilePictureItemBinding(@NonNull AvatarImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_picture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfilePictureItemBinding bind(@NonNull View rootView) {
        // Rejects a null root with the message rootView, because there is no child lookup that
        // would catch it otherwise.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is the avatar, so the binding holds just the root; a root of any other
        // type throws ClassCastException.
        return new ProfilePictureItemBinding((AvatarImageView) rootView);
    }
}
