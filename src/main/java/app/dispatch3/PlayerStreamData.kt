/*
 * Carries the data handed to the activity's showPlayerStreamData for one stream: identity, display
 * text, timing, parental rating, links and menu actions.
 */
package app.dispatch3

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import app.progress.ProgressRingData

/**
 * Only isLiveStream and menuActionsToShow lack defaults, so every caller must supply them. Every
 * other field may be left out.
 */
data class PlayerStreamData(
    val isLiveStream: Boolean,
    val channelId: String? = null,
    val diffusionId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val channel: String? = null,
    val progressRingData: ProgressRingData? = null,
    val channelName: String? = null,
    val channelMessage: String? = null,
    val streamType: PlayerStreamType = PlayerStreamType.UNLOCK,
    val description: String? = null,
    val timingInfoSeconds: Int? = null,
    val genre: String? = null,
    val casting: String? = null,
    val parentalRating: Int? = null,
    val flagsOrResId: List<Any>? = null,
    val barkerSourceUrl: PlayerSourceUrl? = null,
    val directors: String? = null,
    val intentDeeplink: String? = null,
    val vodStreamData: VodStreamData? = null,
    val menuActionsToShow: ActionsToShow,
    val menuReplayIntentDeeplink: String? = null,
    val mosaic: List<Any>? = null,
    val channelData: ChannelData? = null,
    val channelNumber: Int? = null
)

