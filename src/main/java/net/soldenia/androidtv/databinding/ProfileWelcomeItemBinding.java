/*
 * Inflates or wraps the profile welcome item layout and verifies that it has an AvatarImageView
 * with id avatar and a profileName TextView, under a LinearLayout root. Both inflate overloads
 * create the view unattached, add it to the parent when asked, and finish in bind. The binding
 * keeps only the root, so those views have to be found again through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ProfileWelcomeItemBinding implements ViewBinding {
  private final View rootView;

  private ProfileWelcomeItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @androidx.annotation.NonNull
  public static ProfileWelcomeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ProfileWelcomeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false here. Attaching happens below
    // instead, so that bind receives the inflated view itself rather than parent.
    View root = inflater.inflate(R.layout.profile_welcome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ProfileWelcomeItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A missing avatar is reported before profileName, because the lookups stop at the first
    // absent id.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Fails fast if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new ProfileWelcomeItemBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
