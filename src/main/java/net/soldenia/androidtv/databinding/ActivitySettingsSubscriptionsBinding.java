/*
 * Holds the FrameLayout that is the root of activity_settings_subscriptions, and nothing else.
 * Callers get the tree either from inflate, which creates it and may add it to a parent, or from
 * bind on a view they already have. getRoot returns the same FrameLayout for use as content.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsSubscriptionsBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  public ActivitySettingsSubscriptionsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class, for example one from a different layout, makes this cast
    // throw ClassCastException.
    return new ActivitySettingsSubscriptionsBinding((FrameLayout) rootView);
  }
}
