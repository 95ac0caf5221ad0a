/*
 * Inflates or wraps fragment_profile_welcome and rejects any view tree that lacks the expected
 * children. Both inflate overloads delegate to bind, which checks the nine IDs one by one in the
 * order listed, from blurBackground to welcomeTitle, and throws on the first absent one. A full
 * match plus a ConstraintLayout root yields an instance that keeps just the root for getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.core.ui.views.AvatarImageView;

/**
 * Keeps only the root; bind only checks that fragment_profile_welcome holds all nine required
 * views and has a ConstraintLayout root.
 */
public final class FragmentProfileWelcomeBinding implements ViewBinding {
  private final View rootView;

  private FragmentProfileWelcomeBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentProfileWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params for that
    // parent; the manual addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Every break below leaves id at the ID just searched for. For instance, if blurBackground and
    // the three buttons exist but lastProfileAvatar does not, control jumps past the return with
    // id equal to R.id.lastProfileAvatar.
    missingId: {
      id = R.id.blurBackground;
      ImageView blurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.buttonAddOther;
      Button buttonAddOther = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddOther == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      Button buttonBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.lastProfileAvatar;
      // A view found under this ID but of another class makes the cast throw ClassCastException
      // instead of reaching the missing-view message.
      AvatarImageView lastProfileAvatar = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (lastProfileAvatar == null) {
        break missingId;
      }

      id = R.id.lastProfileBarrier;
      // A Barrier is a ConstraintLayout helper that is still a View in the tree, so it is found
      // and checked like the visible children.
      Barrier lastProfileBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (lastProfileBarrier == null) {
        break missingId;
      }

      id = R.id.lastProfileName;
      TextView lastProfileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastProfileName == null) {
        break missingId;
      }

      id = R.id.otherProfilesRecycler;
      RecyclerView otherProfilesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (otherProfilesRecycler == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentProfileWelcomeBinding(rootView);
    }
    // The message gives the full resource name of the last ID tried, which is always the first
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
