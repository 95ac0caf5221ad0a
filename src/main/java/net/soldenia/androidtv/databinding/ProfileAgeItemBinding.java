/*
 * Inflates or wraps the profile age item layout and checks that it has an ageImage ImageView and
 * an ageText TextView under a ConstraintLayout root. Both inflate overloads build the view
 * detached and add it to a parent only on request. They then hand it to bind, which is the only
 * place that constructs the binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Binding for profile_age_item. It keeps only the root, so the returned object only confirms
 * that the layout matched.
 */
public final class ProfileAgeItemBinding implements ViewBinding {
  private final View rootView;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private ProfileAgeItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @androidx.annotation.NonNull
  public static ProfileAgeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ProfileAgeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent without
    // attaching the view. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.profile_age_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ProfileAgeItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ageImage;
      ImageView ageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageImage == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      // Fails fast if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The root cast runs after the child lookups, so a missing child is reported before a wrong
      // root type.
      return new ProfileAgeItemBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
