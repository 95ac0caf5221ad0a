/*
 * Sealed base of the recording display models, so a when over it must cover every subclass.
 * Progress is nullable so that subclasses without progress can pass null.
 */
package recording

import app.badge.ControlParcelable
import androidx.compose.ui.graphics.Color
import app.ui.model.Str
import app.ui.model.UiText

sealed class RecordingItem(
  open val title: Str,
  open val logoUrl: String,
  open val ringColor: Color,
  open val progress: ControlParcelable?,
  open val channelDescription: Str,
  open val duration: UiText,
  open val recordingQuota: UiText,
)
