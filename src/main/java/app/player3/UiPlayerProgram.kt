package app.player3

import androidx.compose.ui.graphics.Color
import app.badge.ProgressState
import app.ui.model.Str

/**
 * Subtitle and logo URL may be null. All other fields are always set.
 */
data class UiPlayerProgram(
    val title: Str,
    val subtitle: Str?,
    val progress: ProgressState,
    val ringColor: Color,
    val logoUrl: String?,
    val channelDescription: Str,
)
