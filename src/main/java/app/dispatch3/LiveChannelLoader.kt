/*
 * Reloads the channel list, then resolves one channel by id or by number. It gathers that
 * channel's current programme, messages and stream details into a PlayerStreamData and hands it to
 * the main dispatcher to display. An id takes priority over a number. With neither, or when the
 * lookup returns null, the function stops after loading channels. A lookup by id also writes the
 * resolved number into the activity and into the presenter's pending channel number.
 */
package app.dispatch3

import app.auth.login.ImageSize
import app.config.AppConfig
import app.core.misc.getCurrentProgram2
import app.format.formatChannelNumber
import app.progress.ProgressRingData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.ProgramData

/**
 * isNavigation, startFromLastWatcher and window only pass through to loadChannels; id and number
 * decide which channel is shown.
 */
internal suspend fun LivePlayerPresenter.liveChannelLoader(
    isNavigation: Boolean,
    startFromLastWatcher: Boolean,
    window: Boolean,
    id: String?,
    number: Int?
) {
    // Runs before any lookup, so the channel list is reloaded even when the function returns early
    // below.
    loadChannels(isNavigation, startFromLastWatcher, window)

    var channelNumber: Int
    var channel: ChannelData
    var programData: List<ProgramData>?
    if (id == null) {
        // Neither an id nor a number was given, so there is no channel to resolve.
        if (number == null) return
        (channelEpgService.getChannelPrograms(channelNumber = number) ?: return).also {
            channelNumber = number
            channel = it.component1()
            programData = it.component2()
        }
    } else {
        (channelEpgService.getNumberChannelPrograms(id) ?: return).also {
            // The same number is written to the local variable, the activity and the presenter's
            // pending number, keeping all three equal.
            channelNumber = it.component1().toInt()
            activity.channelNumber = it.component1().toInt()
            activity.presenter.pendingChannelNumber = it.component1().toInt()
            channel = it.component2()
            programData = it.component3()
        }
    }
    val program = programData?.let { programEntries -> getCurrentProgram2(programEntries) }
    // The title is the formatted channel number, then " - ", then the channel name.
    val title = "${formatChannelNumber(channelNumber)} - ${channel.name}"
    // Programme start and end are multiplied by 1000 before building a Date, so they are read as
    // seconds: a start of 3600 becomes Date(3600000). Both are null when there is no current
    // programme.
    val progressRingData =
        ProgressRingData(
            program?.start?.let { Date(it * 1000L) },
            program?.end?.let { Date(it * 1000L) },
            channel.iconLight,
            ImageSize.H88,
            channel.color)
    val minPlayerTitle: String? = program?.title
    val minPlayerSubtitle: String? = program?.subtitle

    val messages = channelEpgService.getNumberChannelMessage(channelNumber)
    // Pairs the VOD background with a barker source built from the barker video URL; each half is
    // null when vodChannelData or that field is absent.
    val barker =
        channel.vodChannelData?.background to
            channel.vodChannelData?.barkerVideo?.let { OttStreamPlayerSourceUrl(null, it, null, null) }
    // The stream type falls back to UNLOCK when the channel has none. The barker source URL is
    // built only when fallBackDashId is set and getDashStreamUrl returns non-null, and it carries
    // the live licence URL.
    val channelPlaybackData =
        PlayerStreamData(
            isLiveStream = true,
            channelId = channel.id,
            channel = title,
            progressRingData = progressRingData,
            channelName = channel.name,
            channelMessage = messages,
            mosaic = channel.mosaic,
            vodStreamData = VodStreamData(barker.first, barker.second),
            channelNumber = channelNumber,
            channelData = channel,
            title = minPlayerTitle,
            subtitle = minPlayerSubtitle,
            streamType = channel.playerStreamType ?: PlayerStreamType.UNLOCK,
            barkerSourceUrl =
                channel.fallBackDashId?.let { channel.getDashStreamUrl(it.toString()) }?.let { dashStreamUrl ->
                    OttStreamPlayerSourceUrl(
                        channel.fallBackDashId?.toString(),
                        dashStreamUrl,
                        null,
                        AppConfig.liveLicenseUrl)
                },
            intentDeeplink = resolveChannelIntent(channel),
            menuActionsToShow = createPlaybackConfig(channel).toActionsToShow())
    // LiveShowDialogCoroutine is cast to a coroutine block so it can run as the body of
    // withContext on the main dispatcher.
    withContext(mainDispatcher, LiveShowDialogCoroutine(this, channelPlaybackData, null) as suspend CoroutineScope.() -> Any?)
}
