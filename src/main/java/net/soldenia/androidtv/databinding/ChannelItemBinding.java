/*
 * Gives typed access to the channel_item layout: two overlays, a frame, an image, a lock corner, a
 * progress ring and three text views, all held in final fields. Both inflate overloads inflate
 * detached, attach on request, and then call bind. bind casts the root first and then looks up the
 * nine children in a fixed order, throwing with the id of the first one not found. rootView and
 * contentLayout always refer to the same ConstraintLayout, and the text fields' names do not
 * follow their layout ids.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView whenever the binding comes from bind, so changing
   * one changes the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View firstOverlay;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LockCorner lockCorner;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final ProgressRing progressRing;

  @NonNull
  public final View secondOverlay;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order differs from the field declaration order. Many parameters share a type
   * (View, AppCompatTextView), so arguments in the wrong order would still compile.
   */
  public ChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View firstOverlay,
      @NonNull View secondOverlay, @NonNull ImageView image, @NonNull LockCorner lockCorner,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout frame,
      @NonNull ProgressRing progressRing, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstOverlay = firstOverlay;
    this.secondOverlay = secondOverlay;
    this.image = image;
    this.lockCorner = lockCorner;
    this.titleText = titleText;
    this.frame = frame;
    this.progressRing = progressRing;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives parent-appropriate layout parameters while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // The root doubles as the content layout; required child views are then looked up in turn
    // and the first missing one is reported by its id.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException even when children are missing.
    int id;
    // id holds the id of the lookup in progress, so a break reports the first missing view.
    // Success returns from within the block.
    missingId: {
      id = R.id.first_overlay;
      View firstOverlay = ViewBindings.findChildViewById(rootView, R.id.first_overlay);
      if (firstOverlay == null) {
        break missingId;
      }

      id = R.id.second_overlay;
      View secondOverlay = ViewBindings.findChildViewById(rootView, R.id.second_overlay);
      if (secondOverlay == null) {
        break missingId;
      }

      id = R.id.category_image;
      // The image field has the id R.id.category_image.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.category_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.channel_lock;
      LockCorner lockCorner = ViewBindings.findChildViewById(rootView, R.id.channel_lock);
      if (lockCorner == null) {
        break missingId;
      }

      id = R.id.channel_title;
      // titleText is the view with id R.id.channel_title, not title_text.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.channel_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.progressRing;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, R.id.progressRing);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.channel_subtitle;
      // subtitleText is the view with id R.id.channel_subtitle.
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.channel_subtitle);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      // detailText is the view with id R.id.title_text. This is the id the category bindings use
      // for their title.
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (detailText == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and the contentLayout parameters.
      return new ChannelItemBinding(contentLayout, contentLayout,
          firstOverlay, secondOverlay, image, lockCorner, titleText, frame, progressRing,
          subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
