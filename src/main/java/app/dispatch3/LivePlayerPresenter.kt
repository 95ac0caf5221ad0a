/*
 * Drives the live TV player screen. It keeps the full channel list and the tab-filtered list, the
 * index of the current channel, and one job each for channel loading, playback, programme updates
 * and promo refresh. selectTab is the central restart point: it records the requested tab and
 * channel, cancels the running jobs and launches liveChannelLoader on the default dispatcher.
 * zapToChannel reaches it after stopping the player, and openChannel reaches it through the
 * activity. loadChannels fills the lists and turns the requested channel into currentChannelIndex.
 * buildLiveItem turns a channel and its optional programme into the PlayerStreamData the screen
 * shows. Heavy work runs on defaultDispatcher, and view updates run on mainDispatcher through the
 * Live…Coroutine blocks.
 */
package app.dispatch3

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import app.auth.login.ImageSize
import app.channel.ChannelFilter
import app.format.formatChannelNumber
import app.progress.ProgressRingData
import app.state.toChannelRights
import app.state.toState
import app.config.AppConfig
import app.ui.model.StrResource
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.FbxAudienceService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider
import player.source.SafeLivePlayerSourceUrlProvider
import player.source.TvPlayerSourceUrl

/**
 * The ParentalTokenService and SubscriptionRepository objects, the activity and the IO dispatcher
 * go to ParentalTokenHolder. The jobs below are started with the presenter's own launch.
 */
class LivePlayerPresenter internal constructor(
    @JvmField
    val activity: LivePlayerActivity,
    val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val channelEpgService: ChannelEpgService,
    val audienceService: FbxAudienceService?,
    val sharedPrefService: SharedPrefService,
    val userRepository: UserRepository,
    val antiAdSkippingHandler: AntiAdSkippingHandler,
) : ParentalTokenHolder(ParentalTokenService, SubscriptionRepository, activity, ioDispatcher) {
    /**
     * Built from the same three services the presenter was given.
     */
    val sourceUrlProvider: LivePlayerSourceUrlProvider<TvPlayerSourceUrl> =
        SafeLivePlayerSourceUrlProvider(
            sharedPrefService = sharedPrefService,
            channelEpgService = channelEpgService,
            userRepository = userRepository,
        )
    @JvmField
    val playerManager: PlayerManager = PlayerManager
    /**
     * Cleared and then set again by zapToChannel, so it holds the channel being zapped to.
     */
    var pendingChannelNumber: Int? = null
    var lastChannelNumber: Int? = null
    /**
     * Each job below is cancelled before it is replaced, so at most one of each kind runs at a
     * time.
     */
    var programJob: Job? = null
    var playJob: Job? = null
    /**
     * selectTab resets this to false. While it is false, resolveChannelIntent gives Canal+ group
     * channels no deeplink.
     */
    var canalPlusAccess: Boolean = false
    var promoJob: Job? = null
    var updateJob: Job? = null
    /**
     * An index into visibleChannels, not a channel number. It changes only when the requested
     * channel is found.
     */
    var currentChannelIndex: Int = 0
    /**
     * Pairs of channel number and channel, in the order returned by getNumbersChannels.
     */
    var allChannels: List<Pair<Int, ChannelData>> = emptyList()
    /**
     * Starts empty like allChannels. loadChannels resets it to the full list on reload, and
     * ChannelRightsFilter narrows it on a tab change.
     */
    var visibleChannels: List<Pair<Int, ChannelData>> = allChannels
    var selectedTab: ChannelFilter =
        ChannelFilter.defaultTab()
    /**
     * Holds a channel number: zapToChannel passes its channel number here, and loadChannels
     * matches it against the numbers.
     */
    var requestedChannelId: Int? = null
    /**
     * Matched against ChannelData.id, and used only when no channel number is requested.
     */
    var requestedChannelKey: String? = null

    companion object {
        /** The display item of a channel and its programme, as the live loaders build it. */
        @JvmStatic
        fun buildProgramState(
            viewModel: LivePlayerPresenter,
            streamId: Int,
            channel: ChannelData,
            program: ProgramData?,
        ): PlayerStreamData = viewModel.buildLiveItem(streamId, channel, program)

        /**
         * Both flags are computed before the fields are overwritten. For example, keeping the same
         * tab but asking for channel 7 instead of 3 gives isNavigation false and
         * startFromLastWatcher true. All running jobs are cancelled first, so a load still in
         * flight cannot apply an older request.
         */
        fun selectTab(
            presenter: LivePlayerPresenter,
            channelFilter: ChannelFilter,
            channelId: Int? = null,
            channelKey: String? = null,
            refreshLiveStream: Boolean = false,
        ) {
            val isFromSwitchTab = presenter.selectedTab != channelFilter
            val isDifferentChannelTemplateId =
                presenter.requestedChannelId != channelId ||
                    presenter.requestedChannelKey != channelKey
            presenter.selectedTab = channelFilter
            presenter.requestedChannelId = channelId
            presenter.requestedChannelKey = channelKey
            // programJob is also set to null, unlike the other jobs, so the old programme updates
            // are gone until a new one is started.
            presenter.updateJob?.cancel()
            presenter.playJob?.cancel()
            presenter.programJob?.cancel()
            presenter.programJob = null
            presenter.promoJob?.cancel()
            presenter.canalPlusAccess = false
            presenter.updateJob =
                presenter.launch(presenter.defaultDispatcher) {
                    presenter.liveChannelLoader(
                        isNavigation = isFromSwitchTab,
                        startFromLastWatcher = isDifferentChannelTemplateId,
                        window = refreshLiveStream,
                        id = channelKey,
                        number = channelId,
                    )
                }
        }
    }

    /**
     * The channel title joins the formatted number and the name with " - ". Programme start and
     * end are read as seconds and multiplied by 1000 for Date, so a start of 60 becomes
     * Date(60000). The progress ring gets null dates when there is no programme.
     */
    fun buildLiveItem(channelNumber: Int, channelData: ChannelData, programData: ProgramData?): PlayerStreamData {
        val channelTitle = "${formatChannelNumber(channelNumber)} - ${channelData.name}"
        val startDate = programData?.start?.let { Date(it.toLong() * 1000) }
        val endDate = programData?.end?.let { Date(it.toLong() * 1000) }
        val progressRing =
            ProgressRingData(startDate, endDate, channelData.iconLight, ImageSize.H88, channelData.color)
        val title: String?
        val diffusionId: String?
        val subtitle: String?
        val shortDescription: String?
        val durationSeconds: Int?
        val genre: String?
        val casting: String?
        val parentalRating: Int?
        val labels: List<StrResource>?
        if (programData != null) {
            title = programData.title
            diffusionId = programData.diffusionId
            subtitle = programData.subtitle
            // Falls back to the full description when no short description exists.
            shortDescription = programData.shortDescription ?: programData.description
            durationSeconds = programData.durationSeconds
            genre = programData.genre
            // An empty casting list becomes null rather than an empty string.
            casting = programData.casting?.takeUnless { it.isEmpty() }?.toString()
            parentalRating = programData.parentalRating
            // Labels exist only when a programme is present.
            labels = listOf(StrResource(2131952342))
        } else {
            diffusionId = null
            title = null
            subtitle = null
            shortDescription = null
            durationSeconds = null
            genre = null
            casting = null
            parentalRating = null
            labels = null
        }
        val id = channelData.id
        val name = channelData.name
        val playerStreamType = channelData.playerStreamType
        // Both values stay null when the channel has no fallback DASH id. The id is passed as the
        // stream id, together with the live licence URL.
        val dashStreamUrl = channelData.fallBackDashId?.let { channelData.getDashStreamUrl(it.toString()) }
        val sourceUrl =
            dashStreamUrl?.let {
                OttStreamPlayerSourceUrl(channelData.fallBackDashId?.toString(), it, null, AppConfig.liveLicenseUrl)
            }
        val background = channelData.vodChannelData?.background
        val barkerUrl =
            channelData.vodChannelData?.barkerVideo?.let {
                OttStreamPlayerSourceUrl(null, it, null, null)
            }
        val channelBackground = VodStreamData(background, barkerUrl)
        // Depends on canalPlusAccess, so the same channel can give a different deeplink before and
        // after selectTab resets that flag.
        val intent = resolveChannelIntent(channelData)
        val rights = channelData.toChannelRights()
        val canalPlusSubscriptionDeeplink = channelData.canalPlusSubscriptionDeeplink
        // The leading true is the first positional field of PlayerStreamData. The menu actions
        // come from the channel's rights.
        return PlayerStreamData(
            true,
            id,
            diffusionId,
            title,
            subtitle,
            channelTitle,
            progressRing,
            name,
            streamType = playerStreamType,
            description = shortDescription,
            timingInfoSeconds = durationSeconds,
            genre = genre,
            casting = casting,
            parentalRating = parentalRating,
            flagsOrResId = labels,
            barkerSourceUrl = sourceUrl,
            intentDeeplink = intent,
            vodStreamData = channelBackground,
            menuActionsToShow = rights.toActionsToShow(),
            channelData = channelData,
            channelNumber = channelNumber,
        )
    }

    /**
     * The list is fetched only when forceReload is set or nothing is loaded yet; a refetch also
     * resets visibleChannels to the full list. The rights filter runs only on a tab change. The
     * requested channel is then looked up only in the filtered list. For example, with requested
     * number 5 and visible numbers [1, 5, 9], currentChannelIndex becomes 1. A miss (-1) keeps the
     * old index.
     */
    suspend fun loadChannels(tabChanged: Boolean, channelChanged: Boolean, forceReload: Boolean) {
        if (forceReload || allChannels.isEmpty()) {
            allChannels = channelEpgService.getNumbersChannels()
            visibleChannels = allChannels
        }
        if (tabChanged) {
            // Runs on the default dispatcher; ChannelRightsFilter gets the presenter and replaces
            // its visibleChannels.
            withContext(defaultDispatcher) {
                ChannelRightsFilter(this@LivePlayerPresenter).filter()
            }
        }
        if (tabChanged || channelChanged) {
            val channelNumber = requestedChannelId
            val channelKey = requestedChannelKey
            // the channel number wins over the channel id when both are requested
            val index =
                if (channelNumber != null) {
                    indexOfChannel(channelNumber, false)
                } else if (channelKey != null) {
                    visibleChannels.indexOfFirst { (_: Int, channel: ChannelData) -> channel.id == channelKey }
                } else {
                    -1
                }
            if (index != -1) {
                currentChannelIndex = index
            }
        }
    }

    /**
     * Timeshift is enabled only when the channel allows it and no replacement ad is playing. If it
     * is allowed but an ad is playing, it is disabled with AD_REPLACEMENT; if it is not allowed,
     * or there is no channel, it is disabled with CONFIG. Replay always starts in
     * ReplayState.DEFAULT.
     */
    fun createPlaybackConfig(channelData: ChannelData?): ActionsAvailability {
        fun isTimeshiftingAllowed(channelData: ChannelData?) =
            channelData != null && channelData.timeshiftingAllowedConfig

        val isTimeshiftingAllowed = isTimeshiftingAllowed(channelData)
        return ActionsAvailability(
            ReplayState.DEFAULT,
            channelData?.npvrAllowed.toState(
                reason = DisabledReason.CONFIG,
            ),
            (isTimeshiftingAllowed && !playerManager.isPlayingReplacementAd()).toState(
                reason =
                    if (isTimeshiftingAllowed && playerManager.isPlayingReplacementAd()) {
                        DisabledReason.AD_REPLACEMENT
                    } else {
                        DisabledReason.CONFIG
                    },
            ),
        )
    }

    /**
     * Matches by channel number, not by position, and returns -1 when the number is absent.
     * fullList picks allChannels; otherwise visibleChannels is searched.
     */
    fun indexOfChannel(
        channelNumber: Int,
        fullList: Boolean,
    ): Int =
        (if (fullList) allChannels else visibleChannels)
            .indexOfFirst { (number: Int, _: ChannelData) -> number == channelNumber }

    /**
     * Canal+ group channels give their subscription deeplink only while canalPlusAccess is true.
     * VOD channels give their VOD intent. Every other case, null included, gives null.
     */
    fun resolveChannelIntent(channelData: ChannelData?): String? =
        when {
            channelData?.isCanalPlusGroup == true ->
                if (canalPlusAccess) {
                    channelData.canalPlusSubscriptionDeeplink
                } else {
                    null
                }
            channelData?.channelType == ChannelType.VOD -> channelData.vodChannelData?.intent
            else -> null
        }

    /**
     * Replaces any pending retry. Both flags go unchanged to retryDelay on the default dispatcher.
     */
    fun preparePlay(isFirstLiveStart: Boolean, retry: Boolean) {
        Log.i("LivePlayerPresenter", "preparePlay $isFirstLiveStart")
        playJob?.cancel()
        playJob =
            launch(defaultDispatcher) {
                retryDelay(
                    channelPlaying = isFirstLiveStart,
                    isAutoRetry = retry,
                )
            }
    }

    /**
     * position is a channel number. If it is absent from the current tab but present in the full
     * list, for example number 12 on a filtered tab that lacks it, the activity zaps with
     * ChannelFilter.ALL. If it is absent from both lists, or nothing is loaded, a toast is shown
     * instead.
     */
    fun openChannel(position: Int, channelFilter: ChannelFilter?) {
        val filter = channelFilter ?: selectedTab
        if (allChannels.isEmpty()) {
            activity.showMessageToast(R.string.loading_error_unknown_channel)
            return
        }
        if (filter != ChannelFilter.ALL && indexOfChannel(position, false) == -1) {
            if (indexOfChannel(position, true) == -1) {
                activity.showMessageToast(R.string.live_channel_error)
                return
            }
            activity.zapToChannel(position, ChannelFilter.ALL)
            return
        }
        // Reached with the ALL filter, or when the channel is in the current tab. It is still
        // checked against the full list.
        if (indexOfChannel(position, true) == -1) {
            activity.showMessageToast(R.string.live_channel_error)
            return
        }
        activity.zapToChannel(position, filter)
    }

    /**
     * Restarts the programme updates of the channel from the played position, after a seek or a
     * resume; the previous updates stop.
     */
    fun refreshProgram(channelNumber: Int) {
        programJob?.cancel()
        // Launched without a dispatcher argument, unlike the other jobs.
        programJob = launch { startChannelPrograms(channelNumber) }
    }

    /** How far the played position is behind the live edge, in ms (0 without a player). */
    fun getLiveOffset(): Long {
        // For example, a duration of 120000 and a position of 90000 give 30000.
        val (position, duration) = playerManager.currentStreamInfos
        return duration - position
    }

    /** Binds the channel's programme at the played position to the screen. */
    suspend fun showCurrentProgram(channelNumber: Int, channel: ChannelData, program: ProgramData?) {
        // Waits until the main-thread block has finished; its result is discarded.
        withContext(
            mainDispatcher,
            LiveProgramPlayCoroutine(this, channelNumber, channel, program, null) as suspend CoroutineScope.() -> Any?,
        )
    }

    /** Updates the player view with the channel's programme once the played time reaches it. */
    suspend fun updateCurrentProgram(channelNumber: Int, channel: ChannelData, program: ProgramData?) {
        withContext(
            mainDispatcher,
            LiveChannelUpdateCoroutine(this, channelNumber, channel, program, null) as suspend CoroutineScope.() -> Any?,
        )
    }

    fun schedulePromoRefresh(promosData: PromosData) {
        promoJob?.cancel()
        // When no next change delay exists, the old job is still cancelled and nothing replaces
        // it.
        promosData.getNextChangeDelay()?.let {
            promoJob =
                launch(defaultDispatcher) {
                    promoRefresh(
                        promoDelayMillis = it,
                    )
                }
        }
    }

    /**
     * Zaps the screen to [channelNumber], its list sourced from [selectedTab] (the player action
     * bundle's kind 0, the body of the screen's zap action). Picking the channel already shown does
     * nothing; a null current number always counts as a change.
     */
    fun zapToChannel(selectedTab: ChannelFilter, channelNumber: Int) {
        // When a zap happens, the steps run in this order: hide the fragments, store the tab in
        // the intent, revoke the parental token, report the end of the old live session, stop the
        // player and reset the audio and subtitle choices, then record the new number and restart
        // loading through selectTab.
        val current = activity.channelNumber
        if (current == null || current != channelNumber) {
            activity.findViewById<View>(R.id.live_player_fragment_container).setVisibility(View.GONE)
            activity.getIntent().putExtra("SELECT_CHANNELS_TAB_KEY", selectedTab)
            parentalTokenService.revokeParentalToken()
            activity.findViewById<View>(R.id.overlay_fragment_container).setVisibility(View.GONE)
            // the channel left ends its live session, as leaving the screen does
            current?.let { PlayerStatsReporter.reportLive(PlayerManager.statsLiveStreamType, false, channelNumber = it) }
            PlayerManager.stop()
            PlayerManager.resetSelectedAudio()
            PlayerManager.resetSelectedSubtitle()
            activity.binding.controlView.clearTimeLabels()
            // Cleared before the audience zapping report is cancelled, then set to the new number
            // once the activity holds it.
            pendingChannelNumber = null
            audienceService?.cancelZappingReport()
            activity.channelNumber = channelNumber
            // The caller receives the new channel number as a
            // successful result.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("CHANNEL_NUMBER_KEY", channelNumber))
            pendingChannelNumber = channelNumber
            // The tab passed in is only stored in the intent; selectTab gets
            // activity.getSelectedTab(), with the new number as the requested channel.
            selectTab(this, activity.getSelectedTab(), channelNumber)
        }
    }
}
