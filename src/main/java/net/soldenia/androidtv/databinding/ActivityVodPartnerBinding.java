/*
 * Wraps the FrameLayout root of activity_vod_partner, the only view this binding refers to. Since
 * no child ids are looked up, bind succeeds for any non-null FrameLayout. inflate is just the
 * layout inflation followed by that bind.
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

public final class ActivityVodPartnerBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  public ActivityVodPartnerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPartnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_partner, parent, false);
    // Attaching after inflation, rather than through inflate's own flag, keeps root pointing at
    // the layout's root for bind; inflate with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPartnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVodPartnerBinding((FrameLayout) rootView);
  }
}
