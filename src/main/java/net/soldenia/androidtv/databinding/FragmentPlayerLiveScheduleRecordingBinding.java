/*
 * Wraps the views of the fragment_player_live_schedule_recording layout in typed fields. Inflating
 * reads the layout and defers to bind, which verifies ten children in order and throws naming the
 * first absent one. On success, the root (cast to ConstraintLayout) and eight children become
 * final fields. The recording mode label and schedule barrier must exist but are not kept.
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

/** View binding for the fragment_player_live_schedule_recording layout. */
public final class FragmentPlayerLiveScheduleRecordingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  /**
   * Taken from the child with id heading.
   */
  @NonNull public final AppCompatTextView title;

  /**
   * Taken from the child with id subheading.
   */
  @NonNull public final AppCompatTextView subtitle;

  @NonNull public final HorizontalValueSelector recordingModeSelector;

  @NonNull public final ProgressRing progressRing;

  @NonNull public final AppCompatTextView startTime;

  @NonNull public final AppCompatTextView endTime;

  @NonNull public final AppCompatTextView dateLabel;

  /**
   * Copies the references without checks; every field is final, so the binding never points at
   * other views later.
   */
  public FragmentPlayerLiveScheduleRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle, @NonNull HorizontalValueSelector recordingModeSelector,
      @NonNull ProgressRing progressRing, @NonNull AppCompatTextView startTime,
      @NonNull AppCompatTextView endTime, @NonNull AppCompatTextView dateLabel) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.title = title;
    this.subtitle = subtitle;
    this.recordingModeSelector = recordingModeSelector;
    this.progressRing = progressRing;
    this.startTime = startTime;
    this.endTime = endTime;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no parent-derived layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentPlayerLiveScheduleRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLiveScheduleRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the inflater never attaches; the following
    // branch is the only place the view joins parent, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_player_live_schedule_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerLiveScheduleRecordingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so at a break it names the child that failed. If
    // heading is absent, buttons has passed, the break occurs with id R.id.heading, and the
    // remaining eight lookups are skipped.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.heading;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subheading;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast sits after three lookups, so a wrong root type surfaces as ClassCastException
      // only once buttons, heading and subheading are found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.recording_mode_selector;
      HorizontalValueSelector recordingModeSelector = ViewBindings.findChildViewById(rootView, id);
      if (recordingModeSelector == null) {
        break missingId;
      }

      id = R.id.recording_mode_label;
      AppCompatTextView recordingModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (recordingModeLabel == null) {
        break missingId;
      }

      id = R.id.progress_ring;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.start_time;
      AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.end_time;
      AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.date_label;
      AppCompatTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // Only confirms the barrier exists; the binding does not hold it.
      id = R.id.schedule_barrier;
      Barrier scheduleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBarrier == null) {
        break missingId;
      }

      return new FragmentPlayerLiveScheduleRecordingBinding(constraintLayout, buttons, title,
          subtitle, recordingModeSelector, progressRing, startTime, endTime, dateLabel);
    }
    // Reached only through a break, with id holding the absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
