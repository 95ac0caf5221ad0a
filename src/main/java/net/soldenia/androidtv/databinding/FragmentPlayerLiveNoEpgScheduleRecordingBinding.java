/*
 * Gives typed access to the views of the fragment_player_live_no_epg_schedule_recording layout.
 * The inflate overloads read that layout and pass the root to bind, which looks up twelve children
 * by id in a fixed order, stops at the first absent one and throws with its resource name. Ten
 * views, root included, are kept in fields, while the mode label, duration hint and schedule
 * barrier are only checked for presence. Several fields are filled from ids with different names,
 * so field names are not a guide to the layout ids.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.horizontalvalueselector.HorizontalValueSelector;
import net.soldenia.uicomponentcore.progressring.ProgressRing;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

/** View binding for the fragment_player_live_no_epg_schedule_recording layout. */
public final class FragmentPlayerLiveNoEpgScheduleRecordingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  /**
   * Bound to the child with id epg_not_available.
   */
  @NonNull public final AppCompatTextView title;

  @NonNull public final HorizontalValueSelector recordingModeSelector;

  @NonNull public final ProgressRing progressRing;

  /**
   * Bound to id start_time, while endTimeLabel below uses end_time_label.
   */
  @NonNull public final AppCompatTextView startTimeLabel;

  @NonNull public final AppCompatTextView endTimeLabel;

  @NonNull public final AppCompatTextView durationLabel;

  @NonNull public final HorizontalValueSelector durationSelector;

  @NonNull public final AppCompatTextView dateLabel;

  /**
   * Assigns each view to its field unchanged; callers going through bind get views already
   * confirmed present, while a direct caller must pass real views itself.
   */
  public FragmentPlayerLiveNoEpgScheduleRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView title,
      @NonNull HorizontalValueSelector recordingModeSelector,
      @NonNull ProgressRing progressRing, @NonNull AppCompatTextView startTimeLabel,
      @NonNull AppCompatTextView endTimeLabel, @NonNull AppCompatTextView durationLabel,
      @NonNull HorizontalValueSelector durationSelector, @NonNull AppCompatTextView dateLabel) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.title = title;
    this.recordingModeSelector = recordingModeSelector;
    this.progressRing = progressRing;
    this.startTimeLabel = startTimeLabel;
    this.endTimeLabel = endTimeLabel;
    this.durationLabel = durationLabel;
    this.durationSelector = durationSelector;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLiveNoEpgScheduleRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLiveNoEpgScheduleRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching is left to the check below, so the
    // view is added at most once.
    View root =
        inflater.inflate(R.layout.fragment_player_live_no_epg_schedule_recording, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerLiveNoEpgScheduleRecordingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // On the first null lookup, break leaves the block with id set to the failing id, and the
    // return at its end runs only when all twelve lookups succeed. For instance, a layout lacking
    // live_duration_hint passes nine checks and breaks with id equal to R.id.live_duration_hint,
    // so date_label and schedule_barrier are never looked up.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.epg_not_available;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.live_recording_mode_selector;
      HorizontalValueSelector recordingModeSelector = ViewBindings.findChildViewById(rootView, id);
      if (recordingModeSelector == null) {
        break missingId;
      }

      id = R.id.live_recording_mode_label;
      AppCompatTextView liveRecordingModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveRecordingModeLabel == null) {
        break missingId;
      }

      // Casting here, after four successful lookups, means a root that is not a ConstraintLayout
      // fails with ClassCastException only when those first children exist.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.progress_ring;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.start_time;
      AppCompatTextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.end_time_label;
      AppCompatTextView endTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.live_duration_label;
      AppCompatTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.live_duration_selector;
      HorizontalValueSelector durationSelector = ViewBindings.findChildViewById(rootView, id);
      if (durationSelector == null) {
        break missingId;
      }

      // Checked for presence only; no field keeps it.
      id = R.id.live_duration_hint;
      AppCompatTextView durationHint = ViewBindings.findChildViewById(rootView, id);
      if (durationHint == null) {
        break missingId;
      }

      id = R.id.date_label;
      AppCompatTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.schedule_barrier;
      Barrier scheduleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBarrier == null) {
        break missingId;
      }

      return new FragmentPlayerLiveNoEpgScheduleRecordingBinding(constraintLayout, buttons, title,
          recordingModeSelector, progressRing, startTimeLabel, endTimeLabel, durationLabel,
          durationSelector, dateLabel);
    }
    // The message carries the package-qualified resource name of the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
