/*
 * Checks the profile-name layout and wraps its ConstraintLayout root. bind looks up, in order, a
 * background image, a back button, a validate button, a name EditText, a title and an avatar view.
 * It throws at the first one missing. Only the root is stored, so callers reach these views
 * through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class FragmentProfileNameBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private and holding only the root, so a live instance proves the six checks passed but
     * offers no direct handle on the EditText.
     */
    private FragmentProfileNameBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentProfileNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent's layout params size the root while
        // the add stays optional.
        View root = inflater.inflate(R.layout.fragment_profile_name, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null. The child is added before bind,
            // so a failed bind leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileNameBinding bind(View rootView) {
        int id = R.id.blurBackground;
        // blurBackground is an ImageView, so a different view class under that id throws
        // ClassCastException here rather than the missing-view exception.
        ImageView blurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (blurBackground != null) {
            id = R.id.buttonBack;
            Button buttonBack = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonBack != null) {
                id = R.id.buttonValidateName;
                Button buttonValidateName = (Button) ViewBindings.findChildViewById(rootView, id);
                if (buttonValidateName != null) {
                    id = R.id.profileNameEditText;
                    EditText profileNameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (profileNameEditText != null) {
                        id = R.id.profile_name_title;
                        TextView profileNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (profileNameTitle != null) {
                            id = R.id.profilePicture;
                            AvatarImageView profilePicture = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
                            if (profilePicture != null) {
                                // The root view must be a ConstraintLayout
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                // Reached only after all six lookups succeed and the root is a
                                // ConstraintLayout.
                                return new FragmentProfileNameBinding(rootView);
                            }
                        }
                    }
                }
            }
        }
        // id names the earliest missing child. If both buttonValidateName and profilePicture are
        // absent, only buttonValidateName is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the same view bind received, already checked as a ConstraintLayout, typed as
        // View.
        return this.rootView;
    }
}
