/*
 * Carries a channel id with its optional variant id, rank and stats source.
 */
package app.coroutines

import net.soldenia.stats.enums.Source

data class ChannelStatData(
    val channelId: String,
    val variantId: String?,
    val rank: Int?,
    val source: Source?,
)
