/*
 * Checks the profile-menu layout and wraps its LinearLayout root. bind requires a back button, an
 * avatar view, delete, edit-avatar and edit-name buttons, and a name EditText, in that order. It
 * throws at the first one missing. No child is kept as a field, so callers work through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class FragmentProfileMenuBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private, so instances exist only after bind has passed all six checks.
     */
    private FragmentProfileMenuBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentProfileMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params here but the root is not attached yet; attaching is
        // decided by attachToParent next.
        View root = inflater.inflate(R.layout.fragment_profile_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileMenuBinding bind(View rootView) {
        int id = R.id.back_button;
        // The id is back_button, matching the privacy-term layout's id. If it is missing, the
        // message shows that name.
        Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.profileAvatar;
            // AvatarImageView must be the exact type under profileAvatar or a subclass of it;
            // otherwise this cast throws ClassCastException.
            AvatarImageView profileAvatar = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileAvatar != null) {
                id = R.id.profileButtonDelete;
                Button profileButtonDelete = (Button) ViewBindings.findChildViewById(rootView, id);
                if (profileButtonDelete != null) {
                    id = R.id.profileButtonEditAvatar;
                    Button profileButtonEditAvatar = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (profileButtonEditAvatar != null) {
                        id = R.id.profileButtonEditName;
                        Button profileButtonEditName = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (profileButtonEditName != null) {
                            id = R.id.profileEditName;
                            EditText profileEditName = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (profileEditName != null) {
                                // The root view must be a LinearLayout
                                LinearLayout root = (LinearLayout) rootView;
                                // Reached only after all six lookups return non-null and the root
                                // cast succeeds.
                                return new FragmentProfileMenuBinding(rootView);
                            }
                        }
                    }
                }
            }
        }
        // The earliest missing view is reported. For example, if profileEditName alone is absent,
        // the five lookups before it pass and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
