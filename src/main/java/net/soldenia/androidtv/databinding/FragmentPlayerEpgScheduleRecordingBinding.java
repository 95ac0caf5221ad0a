/*
 * Holds typed references to the views of the fragment_player_epg_schedule_recording layout, so
 * callers can use them without repeated id lookups. Either inflate overload reads the layout
 * resource, optionally attaches it to a parent, and hands the root to bind. Bind checks each
 * required child by id and throws if one is absent. A successful bind yields an object whose
 * eleven fields are all non-null. The two selector labels and the progress barrier are required
 * but not kept, and the root must be a ConstraintLayout because bind casts it.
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

/** View binding for the fragment_player_epg_schedule_recording layout. */
public final class FragmentPlayerEpgScheduleRecordingBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind obtains it by casting the view passed in.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  @NonNull public final AppCompatTextView title;

  /**
   * Filled from the child with id heading, not from an id named after this field.
   */
  @NonNull public final AppCompatTextView channelName;

  @NonNull public final AppCompatTextView subheading;

  @NonNull public final HorizontalValueSelector recordingModeSelector;

  @NonNull public final HorizontalValueSelector durationSelector;

  @NonNull public final ProgressRing progressRing;

  @NonNull public final AppCompatTextView startTime;

  @NonNull public final AppCompatTextView endTime;

  @NonNull public final AppCompatTextView dateLabel;

  /**
   * Stores the views as given without checking them; bind is the path that proves each one exists
   * before calling this.
   */
  public FragmentPlayerEpgScheduleRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView channelName, @NonNull AppCompatTextView subheading,
      @NonNull HorizontalValueSelector recordingModeSelector,
      @NonNull HorizontalValueSelector durationSelector,
      @NonNull ProgressRing progressRing, @NonNull AppCompatTextView startTime,
      @NonNull AppCompatTextView endTime, @NonNull AppCompatTextView dateLabel) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.title = title;
    this.channelName = channelName;
    this.subheading = subheading;
    this.recordingModeSelector = recordingModeSelector;
    this.durationSelector = durationSelector;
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

  @NonNull
  public static FragmentPlayerEpgScheduleRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerEpgScheduleRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached, so attaching is decided only by the next step.
    View root = inflater.inflate(R.layout.fragment_player_epg_schedule_recording, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerEpgScheduleRecordingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // The labeled block exits early through break once a lookup fails, and id still holds the id
    // that was not found, so the code after the block reports exactly that view. Example: if
    // buttons exists but title does not, id is R.id.title at the break, later children are never
    // checked, and the message names title.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.heading;
      AppCompatTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.subheading;
      AppCompatTextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      // The cast comes after the first four checks, so a missing buttons, title, heading or
      // subheading is reported before a root of the wrong type could raise a ClassCastException.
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

      id = R.id.duration_selector;
      HorizontalValueSelector durationSelector = ViewBindings.findChildViewById(rootView, id);
      if (durationSelector == null) {
        break missingId;
      }

      id = R.id.duration_label;
      AppCompatTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.progress_barrier;
      Barrier progressBarrier = ViewBindings.findChildViewById(rootView, id);
      if (progressBarrier == null) {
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

      // Every view passed here was found non-null above, which is what lets each field carry
      // @NonNull.
      return new FragmentPlayerEpgScheduleRecordingBinding(constraintLayout, buttons, title,
          channelName, subheading, recordingModeSelector, durationSelector, progressRing,
          startTime, endTime, dateLabel);
    }
    // getResourceName returns the package-qualified name of the id, which makes the message
    // readable without looking up the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
