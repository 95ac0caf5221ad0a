/*
 * Top-box UI state holding a title, description resource and channel id.
 */
package app.player3

import app.ui.model.Str
import app.ui.model.StrResource

internal data class ChannelSubscription(
    val title: Str,
    val description: StrResource,
    val channelId: String
) : TopBoxUiState2
