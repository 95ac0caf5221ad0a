/*
 * Inflates or wraps the fragment_profile_picture layout and confirms its shape before returning a
 * binding. Both inflate overloads end in bind, which looks up avatarTitle, pictureGridView and
 * tonesContainer in that order and stops at the first one absent. With all three present and a
 * LinearLayout root, bind returns an instance that getRoot hands back unchanged.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Keeps only the root; bind only checks that fragment_profile_picture has every required view
 * and a LinearLayout root.
 */
public final class FragmentProfilePictureBinding implements ViewBinding {
  private final View rootView;

  private FragmentProfilePictureBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // suited to it. Attaching, if requested, happens on the next step, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's ID, so the return
    // is skipped and the throw below names exactly the first missing view.
    missingId: {
      id = R.id.avatarTitle;
      TextView avatarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarTitle == null) {
        break missingId;
      }

      id = R.id.pictureGridView;
      VerticalGridView pictureGridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (pictureGridView == null) {
        break missingId;
      }

      id = R.id.tonesContainer;
      LinearLayout tonesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tonesContainer == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentProfilePictureBinding(rootView);
    }
    // getResourceName gives the full package:type/entry name, so a missing tonesContainer yields a
    // message ending in id/tonesContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
