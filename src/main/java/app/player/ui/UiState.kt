/*
 * Holds what the more-info panel renders for one item. The on-demand builder leaves progress,
 * channelDescription and timing null, and badges keep the order in which they were added.
 */
package app.player.ui

import androidx.compose.ui.graphics.Color
import app.badge.ControlParcelable
import app.ui.model.ParentalRatingIcon
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiText

data class UiState(
    val title: Str,
    val subtitle: Str?,
    val progress: ControlParcelable?,
    val ringColor: Color,
    val logoUrl: String?,
    val channelDescription: Str?,
    val parentalRatingLevelIcon: ParentalRatingIcon?,
    val badges: List<UiText>,
    val description: UiText?,
    val technicalData: Str?,
    val directing: StrResource?,
    val casting: StrResource?,
    val timing: StrResource?
)
