/*
 * Holds one channel entry: identity and type, its number, current title and subtitle, progress
 * ring, optional barker stream URL with stream type, group flags and VOD stream data; only image,
 * subtitle and barker URL are nullable.
 */
package app.channels

import app.dispatch3.VodStreamData
import app.progress.ProgressRingData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.repository.model.ChannelType

data class ChannelItem(
    val channelId: String,
    val channelName: String,
    val channelType: ChannelType,
    val imgUrl: FormattedImgUrl?,
    val number: Int,
    val title: String,
    val subtitle: String?,
    val progressRingData: ProgressRingData,
    val barkerSourceUrl: OttStreamPlayerSourceUrl?,
    val streamType: PlayerStreamType,
    val isCanalGroup: Boolean,
    val showCanalPlusBarkerWhenNotSubscribed: Boolean,
    val vodStreamData: VodStreamData,
)
