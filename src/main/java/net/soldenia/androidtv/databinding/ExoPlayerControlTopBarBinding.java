/*
 * Gives typed access to the views of the exo_player_control_top_bar layout: a clock, a progress
 * ring and title and subtitle texts inside a ConstraintLayout root. inflate builds the tree and
 * hands it to bind, which finds the four children by id and wraps them.
 * ExoPlayerControlViewBinding also calls bind directly on its top_bar child, so a missing view
 * here surfaces from that outer bind as well.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBindings;

public final class ExoPlayerControlTopBarBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the top bar's root must be of that type.
   */
  public final ConstraintLayout rootView;

  public final TextClock clock;

  public final ProgressRing progressRing;

  /**
   * Filled from id top_bar_title. It is a separate view from
   * ExoPlayerControlViewBinding.titleText, which uses title_text.
   */
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public ExoPlayerControlTopBarBinding(ConstraintLayout rootView,
      TextClock clock, ProgressRing progressRing,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.clock = clock;
    this.progressRing = progressRing;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ExoPlayerControlTopBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExoPlayerControlTopBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exo_player_control_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoPlayerControlTopBarBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after the block names the first missing
    // view: clock, progress_ring, top_bar_title, then top_bar_subtitle.
    missingId: {
      id = R.id.clock;
      TextClock clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.progress_ring;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bar_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ExoPlayerControlTopBarBinding((ConstraintLayout) rootView, clock, progressRing,
          titleText, subtitleText);
    }
    // The message carries the full resource name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
