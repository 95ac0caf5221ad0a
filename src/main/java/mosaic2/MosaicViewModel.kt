/*
 * Backs a channel mosaic screen with two state flows. channelState turns the channel list from
 * ChannelEpgService into UiChannelItem tiles, and mosaicState bundles the player controller's
 * streams with the loaded source and that channel's current program. sourceState is shared with
 * PlayerSourceLoader, which writes the channel, URL and token it loaded. sourceProgram and
 * mosaicState react to those writes, and reset clears them after stopping the player. Repository
 * errors reach the UI as ShowToast events on eventChannel instead of being thrown.
 */
package mosaic2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.promoStateOf
import app.auth.login.ImageSize
import app.access.toLockState
import app.channels.UiChannelItem
import app.config.AppConfig
import app.core.misc.StreamType as EntitlementAssetType
import app.format.formatChannelNumber
import app.core.misc.getCurrentProgram2
import app.errors.toErrorMessage
import app.player5.TvPlayerSourceBuilder
import app.player7.ControllerEvent
import app.player7.PlayerController
import app.ui.model.LockState
import app.progress.ProgressRingData
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.MosaicDisplayType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider
import player.source.TvPlayerSourceUrl
import java.util.Date

class MosaicViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val playerController: PlayerController,
    val userRepository: UserRepository,
    internal val channelEpgService: ChannelEpgService,
    private val sharedPrefService: SharedPrefService,
    internal val channelStore: TvPlayerSourceBuilder,
    internal val livePlayerSourceUrlProvider: LivePlayerSourceUrlProvider<*>,
) : ViewModel() {
    /**
     * Up to five toasts are buffered so that emit does not suspend while collectors lag; with no
     * collector, emissions are dropped because there is no replay.
     */
    internal val eventChannel = MutableSharedFlow<ShowToast>(extraBufferCapacity = 5)
    val eventFlow = eventChannel.asSharedFlow()
    private val loading = MutableStateFlow(false)
    /**
     * When non-null, channelState lists only the channels named in this channel's mosaic field, in
     * that order, instead of the whole channel list.
     */
    internal val selectedChannelId = MutableStateFlow<String?>(null)
    /**
     * While true, channelState emits null instead of tiles; it starts true, so no tiles appear
     * until something sets it to false.
     */
    internal val active = MutableStateFlow(true)
    private val focusedIndex = MutableStateFlow(0)
    /**
     * Channel, source URL and promo token last published by PlayerSourceLoader; all three are null
     * before any load and after reset.
     */
    internal val sourceState =
        MutableStateFlow<Triple<ChannelData?, TvPlayerSourceUrl?, String?>>(
            Triple(
                null,
                null,
                null,
            ),
        )

    // Current program of the channel whose source is loaded
    private val sourceProgram =
        sourceState.transformLatest { (channel, _, _) ->
            emit(channel?.id?.let { channelEpgService.getPrograms(it) }?.getCurrentProgram2())
        }

    val mosaicState =
        if (AppConfig.isMosaicPlayerEnabled) {
            // Each emission is the list of the six latest values in argument order. The three
            // controller streams start with null so combine can emit before they first fire.
            combine(
                playerController.playbackState,
                playerController.controllerEvents.onStart<ControllerEvent?> { emit(null) },
                playerController.controllerErrors.onStart<Any?> { emit(null) },
                playerController.videoSizeInfo.onStart<Any?> { emit(null) },
                sourceState,
                sourceProgram,
            ) { values -> values.toList() }
        } else {
            // With the mosaic player disabled, the state stays at its initial null.
            emptyFlow()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = null,
        )

    /**
     * Stops playback and detaches the video view before clearing sourceState, so sourceProgram
     * then emits null.
     */
    fun reset() {
        playerController.stop()
        playerController.setParentVideoView(null)
        sourceState.value = Triple(null, null, null)
    }

    /**
     * Recomputed whenever the channel data or any of the four flags changes; each data entry is a
     * triple of number, channel and programs.
     */
    val channelState =
        combine(
            channelEpgService.getNumbersChannelsProgramsFlow(),
            loading,
            selectedChannelId,
            active,
            focusedIndex,
        ) { data, isMosaicTheme, numbersChannelId, mosaicActive, _ ->
            if (mosaicActive) {
                return@combine null
            }
            // When loading is true, the default mosaic ids are fetched on ioDispatcher. An
            // ApiException becomes a toast plus an empty id list, which then filters out every
            // channel.
            val mosaicIds =
                if (isMosaicTheme) {
                    try {
                        withContext(ioDispatcher) {
                            userRepository.getMosaicDefault()
                        }
                    } catch (e: ApiException) {
                        eventChannel.emit(ShowToast(message = e.toErrorMessage()))
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            // Without a selected channel, every entry becomes a PROGRAM tile. For example, with
            // loading true and default ids [a, c], entries a, b, c yield tiles for a and c only.
            if (numbersChannelId == null) {
                data.mapNotNull {
                    if (isMosaicTheme && !mosaicIds.contains(it.second.id)) {
                        return@mapNotNull null
                    }
                    toMosaicItem(
                        number = it.first,
                        channel = it.second,
                        program = it.third?.getCurrentProgram2(),
                        displayType = MosaicDisplayType.PROGRAM,
                    )
                }
            } else {
                // An unknown selected channel, or one without a mosaic list, yields an empty list.
                // Otherwise tiles follow its mosaic ids, skipping ids absent from the data, and
                // take its mosaicType.
                val mosaicChannel =
                    channelEpgService.getChannel(numbersChannelId) ?: return@combine emptyList()
                mosaicChannel.mosaic?.mapNotNull { mosaicChannelId ->
                    data
                        .firstOrNull { it.second.id == mosaicChannelId }
                        ?.let { (index, channel, _) ->
                            toMosaicItem(
                                number = index,
                                channel = channel,
                                program = channelEpgService.getPrograms(channel.id)?.getCurrentProgram2(),
                                displayType = mosaicChannel.mosaicType,
                            )
                        }
                } ?: emptyList()
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = null,
        )

    /**
     * Missing channel or program fields fall back to empty strings or nulls. The program picture
     * is used only for PROGRAM display, otherwise the channel placeholder. Start and end seconds
     * become millisecond Dates (60 gives Date(60_000)). The lock state is UNLOCKED when
     * promoStateOf returns null.
     */
    private fun toMosaicItem(
        number: Int,
        channel: ChannelData?,
        program: ProgramData?,
        displayType: MosaicDisplayType?,
    ): UiChannelItem? =
        UiChannelItem(
            channelId = channel?.id ?: "",
            channelName = channel?.name ?: "",
            imgUrl =
                (
                    program?.liveItem?.pictures?.main?.takeIf { displayType == MosaicDisplayType.PROGRAM }
                        ?: channel?.placeholder?.main
                )?.let {
                    FormattedImgUrl(it, ImageSize.H200)
                },
            number = number,
            displayNumber = formatChannelNumber(number),
            title = program?.title ?: channel?.name ?: "",
            subtitle = program?.subtitle,
            progressRingData =
                ProgressRingData(
                    start = program?.start?.let { Date(it * 1_000L) },
                    end = program?.end?.let { Date(it * 1_000L) },
                    channelLogo = channel?.iconLight?.let { FormattedImgUrl(it, ImageSize.H88).value },
                    channelLogoSize = ImageSize.H88,
                    color = channel?.color,
                ),
            lockState =
                promoStateOf(channel?.access, program?.start)
                    ?.let { (promoState, end) ->
                        promoState.toLockState(EntitlementAssetType.LIVE, end)
                    } ?: LockState.UNLOCKED,
        )
}
