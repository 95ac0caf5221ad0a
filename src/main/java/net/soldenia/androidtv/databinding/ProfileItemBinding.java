/*
 * Binds a profile entry made of an avatar image and a name text under a LinearLayout root. The
 * one-argument inflate forwards with no parent, and the three-argument form inflates unattached,
 * adds the view to the parent on request, and binds it. bind needs both children and casts the
 * root, so any other root type throws ClassCastException.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.avatar.AvatarImageView;

public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Keeps the references as given without checking them; use bind when the views still need to
     * be located and verified.
     */
    public ProfileItemBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarImageView avatar,
            @NonNull AppCompatTextView nameText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment happens after inflation and only when attachToParent is true; a null parent
        // is accepted only while that flag is false.
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        int id;
        // The avatar is looked up first and the name second; the first null result exits with id
        // on that view, so the exception names it.
        missingId: {
            id = 2131427446;
            AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131428167;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Both lookups passed; the cast requires the inflated root to be a LinearLayout.
            return new ProfileItemBinding((LinearLayout) rootView, avatar, nameText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
