/*
 * Inflates activity_onboarding_video, whose root is a FrameLayout, and exposes that root twice, as
 * rootView and as layout. Both fields refer to the same object, because bind casts the root itself
 * and does no child lookups.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

public final class ActivityOnboardingVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public static ActivityOnboardingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView that follows requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboarding_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingVideoBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the casts below would otherwise let through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout is the root cast to FrameLayout, not a child found by ID. Changing the root's type
    // therefore breaks both fields at once.
    FrameLayout layout = (FrameLayout) rootView;

    return new ActivityOnboardingVideoBinding((FrameLayout) rootView, layout);
  }

  public ActivityOnboardingVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
