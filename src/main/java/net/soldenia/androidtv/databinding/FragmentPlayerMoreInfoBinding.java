/*
 * Provides typed access to the fragment_player_more_info layout, whose root must be a ScrollView.
 * The inflate path reads the layout, may attach it, and calls bind. Bind checks eleven children in
 * order and throws naming the first one absent. Nine children plus the root end up in fields, and
 * the two barriers are checked but not kept. The root is cast only in the final constructor call,
 * after every lookup has passed.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.badge.Badges;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

/** View binding for the fragment_player_more_info layout. */
public final class FragmentPlayerMoreInfoBinding implements ViewBinding {
  @NonNull public final ScrollView rootView;

  /**
   * Filled from the child with id media_badges.
   */
  @NonNull public final Badges badges;

  @NonNull public final AppCompatTextView title;

  @NonNull public final AppCompatTextView subtitle;

  @NonNull public final ImageView posterImage;

  @NonNull public final AppCompatTextView descriptionText;

  /**
   * Filled from more_info_progress_ring, so it is found by that id rather than progress_ring.
   */
  @NonNull public final ProgressRing progressRing;

  @NonNull public final AppCompatTextView durationText;

  @NonNull public final AppCompatTextView castText;

  @NonNull public final AppCompatTextView genreText;

  /**
   * Keeps the given references as they are; bind supplies views it has already found.
   */
  public FragmentPlayerMoreInfoBinding(@NonNull ScrollView rootView, @NonNull Badges badges,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull ImageView posterImage, @NonNull AppCompatTextView descriptionText,
      @NonNull ProgressRing progressRing, @NonNull AppCompatTextView durationText,
      @NonNull AppCompatTextView castText, @NonNull AppCompatTextView genreText) {
    this.rootView = rootView;
    this.badges = badges;
    this.title = title;
    this.subtitle = subtitle;
    this.posterImage = posterImage;
    this.descriptionText = descriptionText;
    this.progressRing = progressRing;
    this.durationText = durationText;
    this.castText = castText;
    this.genreText = genreText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMoreInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params here; attachment happens in the branch below
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_player_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerMoreInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // When a lookup returns null, break skips the constructor call and falls through to the throw,
    // with id still naming that child. A layout lacking cast_text passes seven checks, breaks with
    // id R.id.cast_text, and never looks up genre_text or the barriers.
    missingId: {
      id = R.id.media_badges;
      Badges mediaBadges = ViewBindings.findChildViewById(rootView, id);
      if (mediaBadges == null) {
        break missingId;
      }

      id = R.id.more_info_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.more_info_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.more_info_progress_ring;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.cast_text;
      AppCompatTextView castText = ViewBindings.findChildViewById(rootView, id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.genre_text;
      AppCompatTextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      // Both barriers are required for bind to succeed, though neither is kept.
      id = R.id.sub_text_barrier;
      Barrier subTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (subTextBarrier == null) {
        break missingId;
      }

      id = R.id.schedule_barrier;
      Barrier scheduleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBarrier == null) {
        break missingId;
      }

      // Because the cast comes after all eleven lookups, missing children are reported ahead of a
      // wrong root type, which would raise ClassCastException.
      return new FragmentPlayerMoreInfoBinding((ScrollView) rootView, mediaBadges, title, subtitle,
          posterImage, descriptionText, progressRing, durationText, castText, genreText);
    }
    // Produces the id's package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
