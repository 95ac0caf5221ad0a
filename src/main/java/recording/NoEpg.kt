package recording

import androidx.compose.ui.graphics.Color
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiText

/**
 * Without EPG data, the ring color is fixed to Color.Unspecified and progress to null, and duration
 * must be a StrResource.
 */
data class NoEpg(
  override val title: Str,
  override val logoUrl: String,
  override val channelDescription: Str,
  override val duration: StrResource,
  override val recordingQuota: UiText,
  val startTime: Str,
  val startDate: Str,
  val endTime: Str,
  val endDate: Str,
) : RecordingItem(
  title = title,
  logoUrl = logoUrl,
  ringColor = Color.Unspecified,
  progress = null,
  channelDescription,
  duration,
  recordingQuota,
)
