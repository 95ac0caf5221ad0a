/*
 * Builds the player's channel list state for the screen. A channel and program flow from the EPG
 * service is mapped to UI items, combined with the compact flag and a pending channel, and then
 * paired with the page positions to produce a UiState. Page positions are stored separately for
 * compact and full mode, and isCompactState decides, at the moment of each call, which one
 * selectedIndex reads and updatePageStart writes. Selecting and opening a channel launch helper
 * objects in viewModelScope; each gets this view model and works on its internal flows and event
 * channel. Time values arrive in seconds and are multiplied by 1,000 before they are formatted or
 * turned into a Date.
 */
package app.channels2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.ImageSize
import app.progress.ProgressRingData
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiText
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.SharedPrefService
import java.util.Date

class PlayerViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    internal val userRepository: UserRepository,
    internal val channelEpgService: ChannelEpgService,
    internal val sharedPrefService: SharedPrefService,
    loginTypeService: LoginTypeService,
) : ViewModel() {

    var lastIndex: Int? = null
    /**
     * Set before the load is launched, so a second call with the same id returns early even while
     * the first load is still running.
     */
    var selectedChannelId: Long? = null
    /**
     * Read once at construction and used as the first field of uiChannelsFlow's initial UiState.
     */
    internal val oqeeForAllWithoutPremium = loginTypeService.isOqeeForAllWithoutPremium()

    /**
     * Third input of the programsFlow combine, so every change to it runs the filter step again.
     */
    private val pendingChannelState = MutableStateFlow<Int?>(null)

    /**
     * Both an input of programsFlow and the switch between the two stored page positions.
     */
    val isCompactState = MutableStateFlow(false)
    /**
     * -1 means no page start yet. selectedIndex then returns -1, getOrNull yields null, and
     * openCurrentChannel does nothing.
     */
    private val pageRangeState = MutableStateFlow(ChannelPositions(-1, -1))
    val channelsState = MutableStateFlow<List<UiPlayerChannelData>>(emptyList())
    val channelsFlow = channelsState.asStateFlow()
    internal val selectedChannelIdState = MutableStateFlow<ProgramMenu?>(null)
    val selectedChannelIdFlow = selectedChannelIdState.asStateFlow()
    /**
     * Built with no replay and no extra buffer, so an event emitted while nothing collects is
     * lost, and emit suspends until collectors take it.
     */
    internal val eventChannel = MutableSharedFlow<ChannelEvent?>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * mapLatest cancels a mapping still in progress when a newer channel list arrives. The inner
     * flow stays shared for 2 s after the last subscriber and the outer one for 5 s. The value
     * stays null until the first combined result.
     */
    val programsFlow = combine(
        isCompactState,
        channelEpgService.getNumbersChannelsProgramsFlow()
            .mapLatest(ChannelProgramsCollector(this, null) as suspend (List<Triple<Int, ChannelData, List<ProgramData>?>>) -> List<UiPlayerChannelData>)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), null),
        pendingChannelState,
        FilterChannelsCollector(this)
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    /**
     * Recomputed whenever the program list or the page range changes. The initial value takes the
     * compact flag from construction time.
     */
    val uiChannelsFlow = combine(
        programsFlow,
        pageRangeState,
    ) { programs, positions -> upcomingChannels(programs, positions) }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = UiState(oqeeForAllWithoutPremium, isCompactState.value, null)
    )

    /**
     * With positions (3, 1) it returns 1 in compact mode and 3 otherwise; before any page start it
     * returns -1.
     */
    fun selectedIndex(): Int =
        pageRangeState.value.run { if (isCompactState.value) filteredChannelPosition else channelPosition }

    fun updatePageStart(start: Int) {
        // Only the current mode's field changes: from (3, 1) in compact mode, start 5 gives (3,
        // 5).
        pageRangeState.update { cur ->
            if (isCompactState.value) ChannelPositions(cur.channelPosition, start) else ChannelPositions(
                start, cur.filteredChannelPosition
            )
        }
    }

    fun reloadChannels() {
        viewModelScope.launch { ChannelListUpdater(this@PlayerViewModel).update() }
    }

    fun selectChannel(channelId: Long) {
        // The data handed to the loader is the first item of the current UI list, whatever
        // channelId is.
        val channelData = uiChannelsFlow.value.channels?.firstOrNull()
        if (selectedChannelId != null && channelId == selectedChannelId) return
        if (channelData == null) return
        // When it returns here, selectedChannelId is left unchanged, so a later call with the same
        // id is tried again.
        if (channelData.progressRingData.start == null) return

        selectedChannelId = channelId

        viewModelScope.launch(context = defaultDispatcher) {
            LiveItemsLoader(
                this@PlayerViewModel,
                channelData,
                channelId
            ).load()
        }
    }

    fun openCurrentChannel() {
        // Indexes programsFlow, not uiChannelsFlow. A null list, an index of -1 or an index past
        // the end gives null, and nothing is emitted.
        programsFlow.value
            ?.getOrNull(selectedIndex())
            ?.let { uiChannel ->
                viewModelScope.launch { ChannelNumberEmitter(this@PlayerViewModel, uiChannel).emit() }
            }
    }

    /**
     * Start 3600 and end 7200 format 3,600,000 and 7,200,000 ms; if either is null the text is
     * empty.
     */
    fun formatTimeRange(start: Long?, end: Long?): UiText =
        if (start != null && end != null) StrResource(
            R.string.player_seekbar_range,
            TimeFormatter.format(start * 1_000),
            TimeFormatter.format(end * 1_000),
        ) else Str("")

    fun createProgressRingData(
        data: ChannelData?,
        startTimestamp: Long?,
        endTimestamp: Long?
    ): ProgressRingData {
        // Seconds to milliseconds: 1_000 becomes Date(1_000_000).
        val startDate = startTimestamp?.let { Date(it * 1_000) }
        val endDate = endTimestamp?.let { Date(it * 1_000) }
        // The logo is null when data is null or iconLight is null or empty; the logo size is
        // always H88.
        return ProgressRingData(
            start = startDate,
            end = endDate,
            channelLogo = data
                ?.iconLight
                ?.takeIf { it.isNotEmpty() }
                ?.let { FormattedImgUrl(it, ImageSize.H88).value },
            channelLogoSize = ImageSize.H88,
            color = data?.color
        )
    }
}

