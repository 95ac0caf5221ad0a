/*
 * Wraps the activity_see_offers layout, whose ConstraintLayout root is the only view referenced.
 * There are no child lookups, so bind cannot fail for a missing id, only for a null or wrongly
 * typed root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySeeOffersBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  public ActivitySeeOffersBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeOffersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach false gives the root layout parameters that match that
    // container, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_see_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeOffersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySeeOffersBinding((ConstraintLayout) rootView);
  }
}
