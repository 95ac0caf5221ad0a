/*
 * Wraps the VOD episode item layout, whose root is itself an ImageButton, so no child views are
 * looked up. Both inflate overloads inflate the view unattached, add it to the parent when
 * attachToParent is true, and then call bind. bind accepts only a non-null ImageButton root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class VodEpisodeItemBinding implements ViewBinding {
  private final View rootView;

  private VodEpisodeItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static VodEpisodeItemBinding bind(@NonNull View rootView) {
    // This check is needed because a cast of null succeeds. Without it, a null root would still
    // produce a binding.
    Objects.requireNonNull(rootView, "rootView");
    // Fails fast if the root is not an ImageButton.
    ImageButton root = (ImageButton) rootView;

    return new VodEpisodeItemBinding(rootView);
  }

  @NonNull
  public static VodEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_episode_item, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
