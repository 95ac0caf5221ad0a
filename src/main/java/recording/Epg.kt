/*
 * Display model for a recording that has EPG data: it carries the shared RecordingItem fields plus
 * the diffusion id, broadcast date, start and end times and margins.
 */
package recording

import app.badge.ControlParcelable
import androidx.compose.ui.graphics.Color
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiText

/**
 * Unlike the base class, progress is non-null here; marginBefore may be null while marginAfter may
 * not.
 */
data class Epg(
  override val title: Str,
  override val logoUrl: String,
  override val ringColor: Color,
  override val progress: ControlParcelable,
  override val channelDescription: Str,
  override val duration: UiText,
  override val recordingQuota: UiText,
  val diffusionId: String,
  val broadcastStartDate: UiText,
  val recordingStartEndTimes: UiText,
  val marginBefore: StrResource?,
  val marginAfter: UiText,
) : RecordingItem(
  title,
  logoUrl,
  ringColor,
  progress,
  channelDescription,
  duration,
  recordingQuota,
)
