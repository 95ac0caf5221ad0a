/*
 * Builds the detail screen state for one programme, either a live broadcast or a replay, and
 * exposes the user's actions on it. Loading starts from the IDs in the saved state or from events;
 * each is launched in viewModelScope on the default dispatcher and handed to a helper object that
 * receives this view model. loadLiveProgram and loadReplayProgram fetch page content on the IO
 * dispatcher and merge it with local channel, portal and recording data. They map the result into
 * a LiveProgram or ReplayProgram, or return null when a required piece is missing. The button
 * methods wrap ProgramActionEmitter or ChannelSwitchEmitter in handleEvent, so each runs against
 * the currently shown DetailedProgram.
 */
package app.program2

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.access.toLockState
import actions.ActionsParser
import app.auth.login.LockStatus
import app.auth.login.UnlockStatus
import app.badge.DateProgressData
import app.core.misc.StreamType
import app.event.ProgramJob
import app.mapping.buildItems
import app.portal.ReplayItem
import app.program.DetailedProgram
import app.program.LiveProgram
import app.program.ReplayProgram
import app.ui.model.LockState
import app.ui.model.StrResource
import app.ui.model.UiMetadata
import app.util.UiHelpers
import app.util.createChannelItem
import app.util.createImagePair
import app.util.adapter.ModelHolder
import app.util4.TimeUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The internal properties are read by the helper objects that receive this view model, such as
 * PageStateBuilder, DiffusionDetailsLoader, RecordListLoader and ReplayDetailsFetcher. Both
 * dispatchers and userRepository are also passed to ProgramViewModel2.
 */
class ProgramViewModel
constructor(
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    internal val channelEpgService: ChannelEpgService,
    internal val sharedPrefService: SharedPrefService,
    private val portalService: PortalService,
    internal val pageRepository: PageRepository,
    internal val userRepository: UserRepository,
    subscriptionRepository: SubscriptionRepository,
    internal val savedStateHandle: SavedStateHandle,
    internal val loginTypeService: LoginTypeService,
) : ProgramViewModel2(defaultDispatcher, ioDispatcher, userRepository) {

    // Wraps subscriptionRepository together with the IO dispatcher.
    val subscriptionLoader = ModelHolder(subscriptionRepository, ioDispatcher)

    // Reads the "DIFFUSION_ID" and "REPLAY_ID" entries from savedStateHandle; either can be null.
    // The second is passed as channelId.
    override fun loadFromSavedState() {
        viewModelScope.launch(
                defaultDispatcher,
                block = PageStateBuilder(pageId = savedStateHandle.get<String>("DIFFUSION_ID"), viewModel = this, channelId = savedStateHandle.get<String>("REPLAY_ID"))
        )
    }

    // Every event is run by a new StateCollector coroutine on the default dispatcher, so several
    // events can be in flight at once.
    override fun handleEvent(event: ProgramJob) {
        viewModelScope.launch(
                defaultDispatcher,
                block = StateCollector(event, this)
        )
    }

    /** The buttons' actions, each run on the programme shown (ProgramActionEmitter's kinds). */
    fun cancelRecording() = handleEvent { ProgramActionEmitter(this@ProgramViewModel, 0)(this, it as DetailedProgram) }

    fun moreInfo() = handleEvent { ProgramActionEmitter(this@ProgramViewModel, 1)(this, it as DetailedProgram) }

    fun play() = handleEvent { ProgramActionEmitter(this@ProgramViewModel, 2)(this, it as DetailedProgram) }

    fun record() = handleEvent { ProgramActionEmitter(this@ProgramViewModel, 3)(this, it as DetailedProgram) }

    fun subscribe() = handleEvent { ProgramActionEmitter(this@ProgramViewModel, 4)(this, it as DetailedProgram) }

    /** Plays a live programme's channel from the programme's start. */
    fun backToStart() = handleEvent { ChannelSwitchEmitter(this@ProgramViewModel)(this, it as DetailedProgram) }

    /** Drops the resume point of a replay opened from the resumable category, so it plays from its start. */
    fun backToStartFromResumable(program: ReplayProgram) = removePlaybackPosition(program.id, PlaybackPositionType.REPLAY)

    // Returns null if the diffusion details cannot be loaded or if ActionsParser yields no id
    // pair. A missing local channel or recording list does not cause a null result.
    suspend fun loadLiveProgram(diffusionId: String): LiveProgram? {
        val (pageContent, diffusion) =
            withContext(ioDispatcher) {
                // Yields the page content and the diffusion as a pair; the elvis on the
                // destructuring exits the method when the loader returns null.
                DiffusionDetailsLoader(this@ProgramViewModel, diffusionId)(this)
            } ?: return null
        val channelId = pageContent.diffusion?.channelId
        // Recordings are fetched only when the NPVR feature is enabled. A null loader result is
        // treated the same as no recordings.
        val recordsGroups =
            if (sharedPrefService.hasFeature(Feature.NPVR)) {
                (withContext(ioDispatcher) {
                    RecordListLoader(this@ProgramViewModel)(this)
                } ?: emptyList())
            } else {
                emptyList()
            }
        val records =
            buildList<Record> {
                // Flattens every group into one list, skipping groups whose entries are null.
                recordsGroups.forEach { addAll(it.entries ?: emptyList()) }
            }
        // Takes the first recording whose live id matches this diffusion, so duplicates after the
        // first are ignored. recordId stays null when nothing matches.
        val recordData =
            records.firstOrNull { currentRecord -> currentRecord.live?.id == diffusion.id }?.record
        val recordId = recordData?.id
        val local = channelEpgService.getLocalChannel(channelId)

        val actions =
            ActionsParser.pairOrNull(diffusion.id, diffusion.contentId)
                ?: return null

        val (top, bottom) = actions
        // Falls back to UNLOCKED when there is no local channel or it has no access data.
        val lockState = local?.access?.toLockState(StreamType.LIVE, diffusion.start) ?: LockState.UNLOCKED
        // start and end are in seconds and are converted to milliseconds before the range check.
        // Example: start 1000 and end 4600 give the range 1,000,000 to 4,600,000 ms, compared
        // against the current time.
        val isLive =
            TimeUtils.isInRange(
                TimeProvider.currentTimeMillis,
                TimeUtils.toMillis(diffusion.start, TimeUnit.SECONDS),
                TimeUtils.toMillis(diffusion.end, TimeUnit.SECONDS)
            )
        val title = pageContent.title
        val subtitle = pageContent.subtitle
        val description = pageContent.description
        val shortDescription = pageContent.shortDescription
        val imageUrls =
            pageContent.images?.let {
                UiHelpers.createImagePair(
                    pageImages = it,
                    parentalRating = diffusion.parentalRating,
                    placeholder = local?.placeholder?.main
                )
            }
        // Drops any entry whose key or value is null instead of failing the whole list.
        val metadata =
            pageContent.metadataList?.mapNotNull { metadata ->
                UiMetadata(key = metadata.key ?: return@mapNotNull null, value = metadata.value ?: return@mapNotNull null)
            }
                ?: emptyList()
        // Gives an empty list when globalData is null.
        val modules =
            pageContent.globalData
                ?.let { buildItems(it) }
                .orEmpty()
        val parentalRating = diffusion.parentalRating
        val startDate = diffusion.start
        val endDate = diffusion.end
        // The channel item is null when the channel is not known locally.
        val channelItem =
            local?.let {
                UiHelpers.createChannelItem(
                    channelData = it,
                    channelLogoUrl = diffusion.channelLogoUrl,
                    channelNumber = diffusion.channelName,
                    channelColor = diffusion.channelColor,
                    lockState = lockState
                )
            }
        val progress =
            if (isLive) {
                // Progress data exists only while the programme is airing. A null start or end
                // becomes 0, and seconds are multiplied by 1000, so start 1700 gives
                // Date(1,700,000).
                DateProgressData(Date((diffusion.start ?: 0L) * 1000), Date((diffusion.end ?: 0L) * 1000))
            } else {
                null
            }
        return LiveProgram(
            id = top,
            contentId = bottom,
            title = title,
            subtitle = subtitle,
            description = description,
            shortDescription = shortDescription,
            images = imageUrls,
            metadataList = metadata,
            globalData = modules,
            channel = channelItem,
            lockState = lockState,
            parentalRating = parentalRating,
            progressData = progress,
            timeShiftingAllowed = local?.timeShiftingAllowed == true && local.hasDash,
            npvrAllowed = local?.npvrAllowed == true,
            isLive = isLive,
            isFuture = TimeUtils.isNotExpired(diffusion.start),
            start = startDate,
            end = endDate,
            recordId = recordId
        )
    }

    // Returns null when the replay details cannot be fetched, when neither a portal nor a deeplink
    // exists, or when ActionsParser yields no id pair.
    suspend fun loadReplayProgram(replayId: String): ReplayProgram? {
        val (pageContent, replay) =
            withContext(ioDispatcher) {
                ReplayDetailsFetcher(viewModel = this@ProgramViewModel, contentId = replayId).fetch()
            } ?: return null
        // A replay without a portalId, or whose portal is not found, leaves portal and channelId
        // null.
        val portal = replay.portalId?.let { portalService.getPortalById(it) }
        val channelId = portal?.channelId
        val local = channelEpgService.getLocalChannel(channelId)
        // True only when the portal's access type is not FREE (a null portal counts as not FREE)
        // and the local channel's access is not UnlockStatus (a null channel also counts). The
        // value selects LockStatus for the ReplayItem below.
        val canWatch = portal?.accessType != PortalAccessType.FREE && local?.access != UnlockStatus
        // A replay with a deeplink is still shown even without a portal. Only the combination of
        // no portal and no deeplink stops here.
        if (portal == null && replay.deeplink.isNullOrEmpty()) {
            Log.e(
                "ProgramViewModel",
                "Portal not found and no deeplink available. replayId: ${replay.id} portalId: ${replay.portalId}"
            )
            return null
        }
        val data =
            ActionsParser.pairOrNull(replay.id, replay.contentId)?.let { (top, bottom) ->
                val thumbnail = pageContent.images?.thumbnail ?: portal?.placeholders?.wide
                val backdrop = pageContent.images?.backdrop ?: portal?.placeholders?.wide
                // The arguments are positional, so their order must match the ReplayItem
                // constructor. A null title becomes an empty string.
                ReplayItem(
                    top,
                    replay.broadcastChannelId.toString(),
                    if (canWatch) LockStatus else UnlockStatus,
                    bottom,
                    pageContent.title ?: "",
                    pageContent.subtitle,
                    null,
                    replay.parentalRating,
                    null,
                    null,
                    null,
                    pageContent.description,
                    null,
                    null,
                    thumbnail,
                    backdrop,
                    listOf(StrResource(2131952895)),
                    null,
                    portal?.pictures?.logo,
                    null,
                    portal?.pictures,
                    portal?.name,
                    portal?.id,
                    replay.deeplink,
                    replay.broadcastChannelId.toString(),
                    replay.mediametrieInfo,
                    false
                )
            } ?: return null
        val actions = ActionsParser.pairOrNull(replay.id, replay.contentId) ?: return null

        val (top, bottom) = actions
        // A FREE portal always unlocks. Otherwise the lock state comes from the local channel's
        // access with the REPLAY stream type and 0L as the time, or UNLOCKED when there is no
        // access data.
        val lockState =
            if (portal?.accessType == PortalAccessType.FREE) LockState.UNLOCKED
            else local?.access?.toLockState(StreamType.REPLAY, 0L) ?: LockState.UNLOCKED
        val title = pageContent.title
        val subtitle = pageContent.subtitle
        val description = pageContent.description
        val shortDescription = pageContent.shortDescription
        val imageUrls =
            pageContent.images?.let {
                UiHelpers.createImagePair(
                    pageImages = it,
                    parentalRating = replay.parentalRating,
                    placeholder = portal?.placeholders?.wide
                )
            }
        val metadata =
            pageContent.metadataList?.mapNotNull { metadata ->
                UiMetadata(key = metadata.key ?: return@mapNotNull null, value = metadata.value ?: return@mapNotNull null)
            }
                ?: emptyList()
        val modules =
            pageContent.globalData
                ?.let { buildItems(it) }
                .orEmpty()
        // Unlike the live path, the channel item is built even when the local channel is null.
        val channelItem =
            UiHelpers.createChannelItem(
                channelData = local,
                channelLogoUrl = replay.channelLogoUrl,
                channelNumber = replay.channelName,
                channelColor = replay.channelColor,
                lockState = lockState
            )
        // The deeplink is read from the ReplayItem built above, which carries replay.deeplink.
        return ReplayProgram(
            id = top,
            contentId = bottom,
            title = title,
            subtitle = subtitle,
            description = description,
            shortDescription = shortDescription,
            images = imageUrls,
            metadataList = metadata,
            globalData = modules,
            channel = channelItem,
            lockState = lockState,
            deeplink = data.deeplink,
            replay = data
        )
    }
}
