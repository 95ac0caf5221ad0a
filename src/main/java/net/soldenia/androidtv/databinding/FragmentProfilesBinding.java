/*
 * Inflates or wraps fragment_profiles and checks that it contains a ProfileBackButton under
 * back_button and a HorizontalGridView under profilesGrid. The two inflate overloads share one
 * path into bind, which tests those IDs in that order and throws a NullPointerException naming the
 * first one missing. Otherwise, after the root is confirmed to be a ConstraintLayout, the returned
 * binding exposes nothing but getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.settings.profiles.ProfileBackButton;

/**
 * Keeps only the root; bind only requires back_button and profilesGrid plus a
 * ConstraintLayout root.
 */
public final class FragmentProfilesBinding implements ViewBinding {
  private final View rootView;

  private FragmentProfilesBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.fragment_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      // The lookup result is cast straight to ProfileBackButton, so a plain view carrying
      // back_button would throw ClassCastException here.
      ProfileBackButton backButton = (ProfileBackButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.profilesGrid;
      HorizontalGridView profilesGrid = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (profilesGrid == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentProfilesBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
