package app.coroutines

import app.auth.login.ImageSize
import app.config.AppConfig
import app.core.misc.getCurrentProgram
import app.dispatch3.VodStreamData
import app.live2.LiveData
import app.progress.ProgressRingData
import java.util.Date
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.stats.enums.Source

/**
 * A suggested channel of the live line: its number, its data and its programmes, with where the
 * suggestion came from for the stats (variant, rank, source).
 */
data class NumberChannelPrograms(
    val channelId: String,
    val variantId: String?,
    val rank: Int?,
    val channelNumber: Int,
    val channel: ChannelData,
    val programs: List<ProgramData>?,
    val source: Source?,
)

/**
 * The live line's items, in the order of the suggestions: a channel whose programmes are unknown is
 * left out, and column keeps the channel's place in the suggestions. Each item shows the current
 * programme (title, picture, progress ring on the channel's logo and colour) and plays the
 * channel's fallback DASH stream as barker; a VOD channel plays its barker video in a loop.
 */
internal fun List<NumberChannelPrograms>.toLiveData(): List<LiveData> = mapIndexedNotNull { column, data ->
    val schedule = data.programs ?: return@mapIndexedNotNull null
    val channel = data.channel
    val program = schedule.getCurrentProgram()
    val barkerSourceUrl = channel.getDashStreamUrl(channel.fallBackDashId?.toString())?.let {
        OttStreamPlayerSourceUrl(channel.fallBackDashId?.toString(), it, null, AppConfig.liveLicenseUrl)
    }
    val vodBarker = channel.vodChannelData?.barkerVideo?.let {
        OttStreamPlayerSourceUrl(null, it, null, null, repeat = true)
    }
    LiveData(
        channelId = data.channelId,
        channelNumber = data.channelNumber,
        channelName = channel.name ?: "",
        channelType = channel.channelType,
        backgroundUrl = program?.liveItem?.pictures?.huge ?: channel.placeholder?.huge ?: "",
        title = program?.title,
        subtitle = if (program != null) program.subtitle else "",
        progressRingData = ProgressRingData(
            program?.start?.let { Date(it * 1000L) },
            program?.end?.let { Date(it * 1000L) },
            channel.iconLight,
            ImageSize.H88,
            channel.color,
        ),
        barkerSourceUrl = barkerSourceUrl,
        streamType = channel.playerStreamType,
        isCanalPlusGroup = channel.isCanalPlusGroup == true,
        showCanalPlusBarkerWhenNotSubscribed = !channel.canalPlusSubscriptionDeeplink.isNullOrEmpty(),
        vodStreamData = VodStreamData(channel.vodChannelData?.background, vodBarker),
        variant = data.variantId,
        source = data.source,
        column = column,
        rank = data.rank,
        line = null,
    )
}
