/*
 * Implements one FlowCollector whose behaviour is chosen by the integer kind, with arg1 and arg2
 * holding the collaborators that each branch of emit casts back to concrete types. Most kinds sit
 * between an upstream flow and a downstream collector held in arg1, where they filter, map or drop
 * each value before forwarding it. Other kinds push results into a view model, service, fragment
 * or player and emit nothing. Kinds 12, 13, 15 and 17 keep state across calls in Ref holders given
 * to the constructor, so that state lasts as long as those objects. Kinds 14 and 15 end collection
 * early by throwing AbortFlowException owned by this instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.player3

import android.os.Bundle
import app.player3.Skip as SkipTo
import android.util.Log
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.internal.measurement.I1_2
import app.config.AppConfig
import app.player7.ForceTrackSelection
import app.player7.PlayerController
import app.player7.PlayerSession
import app.hdmi2.HdmiPlugStateService
import app.coroutines.ChannelStatData
import app.coroutines.ChannelStreamResolver
import app.coroutines.ShowLiveDataCoroutine
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util4.TrackLabels
import app.live2.LiveData
import app.player.ui.DiffusionDetailsFetcher
import app.player.ui.PlayerInfoViewModel
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.player.v2.Marker
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.player.v2.isActive
import app.player4.ChannelSingleProgramData
import panels.PanelVisibility
import panels.PlayerViewModelHolder
import media.AudioTrack
import media.FirstFrameEvent
import net.soldenia.core.services.player.v2.FirstFrameState
import playback.LiveEvent
import media.MarkerReachedEvent
import media.PlaybackState
import playback.ProgressEvent
import playback.StoppedEvent
import media.SubtitleTrack
import media.MediaTrack as Track
import media.TrackType
import media.VideoTrack
import profilemenu.DeleteNotAllowed
import profilemenu.DeleteRequested
import app.profile2.NameChangeSuccess
import app.profile2.ProfileDeleteErrorFragment
import app.profile2.ProfileDeleteFragment
import profilemenu.ProfileDeleted
import profilemenu.ProfileMenuEvent
import app.profile2.ProfileMenuFragment
import profilemenu.ProfileNameError
import programs.ProgramUtils
import app.progress.ProgressRingData
import app.mylist.RecordQuotaFetcher
import recording.ScheduleRecordingError
import recording.ScheduleRecordingViewModel
import theme.ChannelTheme
import tracks.TrackSelectionUiState
import app.trackselect.TrackSelectionViewModel
import ui.UiUtils
import app.ui.model.Audio
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.Subtitle
import app.dispatch3.VodStreamData

/**
 * kind selects the branch of emit. arg1 is usually the downstream collector or the object that
 * receives results, and arg2 is the per-kind context. Both are untyped, so pairing the wrong
 * arguments with a kind only shows up as a cast failure inside emit.
 */
class StreamCollector(@JvmField val kind: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) : FlowCollector<Any?> {

    /**
     * Builds kind 16 with the downstream in arg1 and the side-effect action in arg2, matching the
     * casts in that branch.
     */
    constructor(downstream: FlowCollector<*>, action: suspend (Any?) -> Any?) : this(16, downstream, action)

    /**
     * Puts the downstream in arg1 and the Ref in arg2. This fits the kinds that read a Ref from
     * arg2: 12 (ObjectRef), 13 (IntRef) and 17 (BooleanRef).
     */
    constructor(ref: Serializable, downstream: FlowCollector<*>, kind: Int) : this(kind, downstream, ref)

    /**
     * Builds kind 15, the only shown kind that keeps the predicate in arg1 and the result holder
     * in arg2.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<*>) : this(15, predicate, result)

    // Emits START once, as soon as the first subscriber shows up.
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero or below do nothing. The shared BooleanRef lets START go out at most
        // once, even if the count drops to zero and rises again.
        if (count > 0) {
            val hasEmitted = arg2 as Ref.BooleanRef
            if (!hasEmitted.element) {
                hasEmitted.element = true
                val collector = arg1 as FlowCollector<Any?>
                collector.emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Maps the event to a live flag. LiveEvent gives true. A ProgressEvent is true
                // only before its last step: index 1 of count 3 gives 2 < 3, true, while index 2
                // gives 3 < 3, false. A FirstFrameEvent is true only for the FirstFrameState type,
                // and anything else is false.
                val event = (value as PlayerController.Event.PlayerEvent).event
                val isLiveMode = when (event) {
                    is LiveEvent -> true
                    is ProgressEvent -> event.index + 1 < event.count
                    is StoppedEvent -> false
                    is FirstFrameEvent -> event.type == FirstFrameState
                    else -> false
                }
                val screenViewModel = arg2 as PlayerScreenViewModel
                // Reads the controller's current state snapshot at the moment of the event, so the
                // emitted flag needs both an active playback state and the live flag.
                val state = ((screenViewModel.playerController as PlayerController).playerState.flow as StateFlow<*>).value as PlaybackState
                val showEdge = state.isActive() && isLiveMode
                val emitter = arg1 as FlowCollector<Any?>
                emitter.emit(showEdge)
            }
            1 -> {
                val panelState = arg2 as PanelVisibility
                // Values arriving while the panel is hidden are dropped, not queued, so nothing is
                // replayed when it becomes visible.
                if (panelState.isVisible()) {
                    val collector = arg1 as FlowCollector<Any?>
                    collector.emit(value)
                }
            }
            2 -> {
                arg2 as PlayerViewModelHolder
                val singleProgramData = value as ChannelSingleProgramData
                // Converts the program data with the second argument false, and the wrapping event
                // always carries true.
                val content = arg2.toPanelContent(singleProgramData, false)
                val event = PanelContentEvent(content, true)
                val collector = arg1 as FlowCollector<Any?>
                collector.emit(event)
            }
            3 -> {
                val wrapper = value as MarkerReachedEvent
                // An event without a marker ends this emit silently, and nothing reaches the
                // downstream.
                val markerInstance = wrapper.marker ?: return

                val innerMarker = markerInstance.data as Marker
                val title = innerMarker.label
                // The display duration is flattened to whole milliseconds, truncating any
                // sub-millisecond part.
                val skipDuration = innerMarker.displayDuration.inWholeMilliseconds
                val autoSkip = innerMarker.autoSkip
                // The when covers both marker types: NextContent maps to the shared instance, and
                // Skip maps to a SkipTo holding the marker's end time.
                val markerTypeObj: DpConverter = when (innerMarker.type) {
                    is Marker.Type.NextContent -> NextContentState.INSTANCE
                    is Marker.Type.Skip -> {
                        SkipTo(innerMarker.endTime)
                    }
                }
                val converted = UiMarker(title, skipDuration, autoSkip, markerTypeObj)
                val emitter = arg1 as FlowCollector<Any?>
                emitter.emit(converted)
            }
            4 -> {
                val event = value as H.j_2
                // Three event subclasses go to a, and four others hand their a field to h. Any
                // other type changes nothing there but still triggers the mask rebuild below.
                val isStartEvent = event is H.h_2 || event is H.d_2 || event is H.m_2
                val interactions = arg1 as app.scatter.C_2
                if (isStartEvent) {
                    interactions.a(event)
                } else if (event is H.i_2) {
                    interactions.h(event.a)
                } else if (event is H.e_2) {
                    interactions.h(event.a)
                } else if (event is H.n) {
                    interactions.h(event.a)
                } else if (event is H.l_2) {
                    interactions.h(event.a)
                }
                val items = interactions.a
                val size = interactions.b
                var mask = 0
                val holder = arg2 as R.b0_2
                // Scans only the first size slots of the backing array and ORs one bit per type:
                // h_2 sets 2, d_2 sets 1 and m_2 sets 4. With one h_2 and one m_2 stored the mask
                // is 6, and an empty list yields 0.
                for (i in 0 until size) {
                    val current = items[i] as H.j_2
                    if (current is H.h_2) {
                        mask = mask or 2
                    } else if (current is H.d_2) {
                        mask = mask or 1
                    } else if (current is H.m_2) {
                        mask = mask or 4
                    }
                }
                // The mask is rebuilt from scratch and pushed on every event, so holder.b.l always
                // receives the whole current set rather than a change.
                holder.b.l(mask)
            }
            5 -> {
                val infoModel = value as UiPanel.MoreInfo.Data.Live
                arg2 as PlayerInfoViewModel
                // When the channel number has no local channel, nothing is emitted.
                val localChannel = arg2.channelEpgService.getLocalChannel(channelNumber = infoModel.channelNumber)
                if (localChannel != null) {
                    val emitter = arg1 as FlowCollector<Any?>
                    val diffId = infoModel.diffusionId
                    if (diffId != null) {
                        // The details fetch runs on the I/O dispatcher and this emit suspends
                        // until it finishes. A null result or a missing live part gives a null
                        // second element.
                        val item = withContext(arg2.ioDispatcher, DiffusionDetailsFetcher(arg2, diffId, null)) as LiveItem?
                        val current = item?.live
                        emitter.emit(Pair(localChannel, current))
                    } else {
                        emitter.emit(Pair(localChannel, null))
                    }
                }
            }
            6 -> {
                val map = value as Map<*, *>
                // Tracks from all map entries are pooled, unsupported ones are dropped, and the
                // rest are sorted with F1.g_2(12); subtitles below use F1.g_2(13). Both sorted
                // lists are stored on the view model before any UI state is built.
                val sel = (map.values as Collection<Iterable<*>>).flatten().filterIsInstance<AudioTrack>().filter { it.isSupported }.sortedWith(F1.g_2(12))
                arg2 as TrackSelectionViewModel
                arg2.audioTracks = ArrayList(sel)
                val subs = (map.values as Collection<Iterable<*>>).flatten().filterIsInstance<SubtitleTrack>().filter { it.isSupported }.sortedWith(F1.g_2(13))
                arg2.subtitleTracks = ArrayList(subs)
                // A null match result yields an empty state with index 0.
                val pair = UiUtils.matchTracks(sel, subs)
                val uiState = if (pair != null) {
                    val audios = pair.first
                    val subsList = pair.second
                    val selectedSubtitle = subsList.firstOrNull { it.isSelected }
                    // True when the audio tracks do not all share the same channel count.
                    val hasMixedChannelCounts = audios.any { it.channelCount != audios.first().channelCount }
                    // A label is told its language is shared when at least two audio tracks have
                    // it. For example, two French tracks both get true and a lone English one gets
                    // false.
                    val audioLabels = audios.mapIndexed { index, track ->
                        val sameLanguageCount = audios.count { it.language == track.language }
                        val label = TrackLabels.describe(track, index, sameLanguageCount > 1, hasMixedChannelCounts)
                        Audio(Str(label), track.language.codes.firstOrNull(), track.id, track.isSelected)
                    }
                    val subLabels = buildList {
                        // A leading NONE entry is selected exactly when no subtitle track is, so
                        // each subtitle row sits one position after its index in subsList.
                        add(Subtitle(StrResource(2131952674), "NONE", "", selectedSubtitle == null))
                        subsList.forEachIndexed { index, track ->
                            val label = TrackLabels.describe(track, index, false, false)
                            add(Subtitle(Str(label), track.language.codes.firstOrNull(), track.id, track.isSelected))
                        }
                    }
                    // indexOfFirst already returns -1 when no track is selected, so maxOf leaves
                    // the value unchanged. The index counts audio rows only.
                    val selectedIndex = audioLabels.indexOfFirst { it.isSelected }
                    TrackSelectionUiState(maxOf(-1, selectedIndex), audioLabels, subLabels)
                } else {
                    TrackSelectionUiState(0, emptyList(), emptyList())
                }
                val collector = arg1 as FlowCollector<Any?>
                collector.emit(uiState)
            }
            7 -> {
                // Reads the packed long from the new value. The branch below compares it with the
                // target's current value before deciding how to apply it.
                val newPacked = (value as u0.b_2).a
                val target = arg1 as C.c_2
                // 9205357640488583168 is the packed "unspecified" value; the low 32 bits hold the second coordinate.
                if (((target.d() as u0.b_2).a and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && (newPacked and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && Float.fromBits(((target.d() as u0.b_2).a and 0xffffffffL).toInt())
                    != Float.fromBits((newPacked and 0xffffffffL).toInt())
                ) {
                    (arg2 as CoroutineScope).launch(block = V.z_2(target, newPacked, null))
                } else {
                    // Reached when either value equals the sentinel or the floats in their low 32
                    // bits are equal. The mask first clears bits 31 and 63, so a value differing
                    // from the sentinel only in those bits counts as the sentinel. In this case
                    // the value is written straight to the target instead of launching the block
                    // in the scope from arg2.
                    target.e(u0.b_2(newPacked))
                }
            }
            8 -> {
                val collector = arg1 as FlowCollector<Any?>
                arg2 as ScheduleRecordingViewModel
                // The panel data is only cast, which fails fast on a wrong type; its contents are
                // not read.
                value as UiPanel.ScheduleRecording.Data
                // On ApiException the error is converted and posted to errorEvents, and the emit
                // then returns without emitting. A null quota returns the same way, so downstream
                // only ever receives non-null quotas.
                val quota = try {
                    withContext(arg2.ioDispatcher, RecordQuotaFetcher(arg2, null)) as RecordQuota?
                } catch (error: ApiException) {
                    val quotaError = ScheduleRecordingError(
                        H6.e_2.G(error),
                        true
                    )
                    I1_2.y(arg2.errorEvents, quotaError)
                    null
                }
                if (quota == null) return
                collector.emit(quota)
            }
            9 -> {
                val keywords = value as Set<String>
                val dataList = arg2 as Array<String>
                // Each array entry containing any keyword as a substring is collected, and the set
                // removes duplicates. Keywords {"hd"} over ["hdmi", "usb"] give {"hdmi"}.
                val matches = buildSet {
                    for (term in dataList) {
                        for (key in keywords) {
                            if (term.contains(key)) {
                                add(term)
                            }
                        }
                    }
                }
                // An empty result, including one from an empty keyword set, emits nothing.
                if (matches.isNotEmpty()) {
                    val collector = arg1 as FlowCollector<Any?>
                    collector.emit(matches)
                }
            }
            10 -> {
                val action = value as H.j_2
                val node = arg1 as Y.a_2
                if (action is H.m_2) {
                    // node.g is built from node.f on the first m_2 action and cached for later
                    // ones.
                    var container = node.g
                    if (container == null) {
                        container = H6.e_2.d(node.f)
                        node.g = container
                    }
                    val page = container.a(node)
                    page.b(
                        action,
                        node.b,
                        node.j,
                        node.k,
                        (node.d.getValue() as v0.q_2).a,
                        (node.e.getValue() as Y.f_2).d,
                        node.l
                    )
                    // The new page replaces whatever node.h held. The n and l_2 actions below call
                    // d on that stored page and do nothing when none is stored.
                    node.h.setValue(page)
                } else if (action is H.n) {
                    (node.h.getValue() as Y.j_2?)?.d()
                } else if (action is H.l_2) {
                    (node.h.getValue() as Y.j_2?)?.d()
                } else {
                    // All other action types go to node.a.k with the scope from arg2.
                    node.a.k(action, arg2 as CoroutineScope)
                }
            }
            11 -> {
                val action = value as H.j_2
                val node = arg1 as Y.b_2
                if (action is H.o) {
                    // o actions go to K0 when node.w is set, otherwise to node.x.a.
                    if (node.w) {
                        node.K0(action)
                    } else {
                        node.x.a(action)
                    }
                } else {
                    var stateLayer = node.t
                    // node.t is built once from node.s and node.p, and N0.l_2.k is called on the
                    // node before it is cached. Later non-o actions reuse it.
                    if (stateLayer == null) {
                        stateLayer = G2.m_2(node.s as Function0<*>, node.p)
                        N0.l_2.k(node)
                        node.t = stateLayer
                    }
                    stateLayer.k(action, arg2 as CoroutineScope)
                }
            }
            12 -> {
                // A downstream error is recorded in the ObjectRef from arg2 before being rethrown,
                // so the holder still shows it after the flow fails.
                try {
                    val emitter = arg1 as FlowCollector<Any?>
                    emitter.emit(value)
                } catch (error: Throwable) {
                    (arg2 as Ref.ObjectRef<Throwable?>).element = error
                    throw error
                }
            }
            13 -> {
                val counter = arg2 as Ref.IntRef
                // Values pass only when the counter is at least 1. Below that, each value is
                // dropped and only increments the counter, so a counter starting at 0 drops
                // exactly the first value.
                if (counter.element >= 1) {
                    val emitter = arg1 as FlowCollector<Any?>
                    emitter.emit(value)
                } else {
                    counter.element++
                }
            }
            14 -> {
                var emitted = false
                val predicate = arg2 as suspend (Any?) -> Boolean
                // Forwards values while the predicate holds. The first false value throws
                // AbortFlowException owned by this instance, which stops the upstream.
                if (predicate(value)) {
                    val collector = arg1 as FlowCollector<Any?>
                    collector.emit(value)
                    emitted = true
                }
                if (!emitted) {
                    throw AbortFlowException(this)
                }
            }
            15 -> {
                val predicate = arg1 as suspend (Any?) -> Boolean
                // The first matching value is stored in the ObjectRef and collection is aborted.
                // Non-matching values are skipped without forwarding, and if none match the ref
                // keeps its earlier content.
                if (predicate(value)) {
                    (arg2 as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            16 -> {
                // The action's result is discarded. The original value is forwarded unchanged
                // after the action completes.
                val transform = arg2 as suspend (Any?) -> Any?
                transform(value)
                val collector = arg1 as FlowCollector<Any?>
                collector.emit(value)
            }
            17 -> {
                // Upstream values are subscription counts, cast through Number.
                onSubscriptionCount((value as Number).toInt())
            }
            18 -> {
                // A ready signal or a controller event; only ForceTrackSelection changes a selection.
                val command = value
                val session = arg2 as PlayerSession
                val player = session.player
                // Without a player the emitted map is empty, even for a ForceTrackSelection
                // command.
                val result: Map<TrackType, List<Track>> = if (player == null) {
                    emptyMap()
                } else if (command is ForceTrackSelection) {
                    val currentType = command.trackType
                    val selectedTrack = command.track
                    // available is read before the selection is applied. The copies built below
                    // therefore take their isSelected flags from the command, not from the player.
                    val available = when (currentType) {
                        TrackType.AUDIO -> player.getAudioTracks()
                        TrackType.VIDEO -> player.getVideoTracks()
                        TrackType.SUBTITLES -> player.getSubtitleTracks()
                    }
                    // "-2" is the id used to switch the track type off.
                    if (selectedTrack?.id != "-2") {
                        val match = available.firstOrNull { it.id == selectedTrack?.id }
                        // A null track in the command compares as a null id, so unless some track
                        // has a null id, selectTrack receives null.
                        player.selectTrack(currentType, match)
                    } else {
                        player.disableTrack(currentType)
                    }
                    val updated = available.map { track ->
                        val isSelected = selectedTrack?.id == track.id
                        when (track) {
                            is AudioTrack -> track.copy(isSelected = isSelected)
                            is SubtitleTrack -> track.copy(isSelected = isSelected)
                            is VideoTrack -> track.copy(isSelected = isSelected)
                            else -> track
                        }
                    }
                    buildMap<TrackType, List<Track>> {
                        for (trackType in TrackType.entries) {
                            // The command's type takes the locally updated list. When the track is
                            // switched off, that type is read again from the player like the
                            // others.
                            if (trackType == command.trackType && selectedTrack?.id != "-2") {
                                put(trackType, updated)
                                continue
                            }
                            val tracksOfType = when (trackType) {
                                TrackType.AUDIO -> player.getAudioTracks()
                                TrackType.VIDEO -> player.getVideoTracks()
                                TrackType.SUBTITLES -> player.getSubtitleTracks()
                            }
                            put(trackType, tracksOfType)
                        }
                    }
                } else {
                    // Any other value yields a fresh snapshot of all three track lists with no
                    // selection change.
                    mapOf(
                        TrackType.AUDIO to player.getAudioTracks(),
                        TrackType.VIDEO to player.getVideoTracks(),
                        TrackType.SUBTITLES to player.getSubtitleTracks()
                    )
                }
                val collector = arg1 as FlowCollector<Any?>
                collector.emit(result)
            }
            19 -> {
                val dataList = value as List<Triple<Int, ChannelData, List<*>?>>
                val itemList = ArrayList<LiveData>()
                val channels = (arg1 as Ref.ObjectRef<*>).element as Iterable<ChannelStatData>
                arg2 as ChannelStreamResolver
                // Each channel stat is paired with the first triple whose channel id matches.
                // Stats with no match or a null schedule are skipped, but channelIdx still counts
                // them, so stored indices can have gaps.
                for ((channelIdx, channelStat) in channels.withIndex()) {
                    val channelId = channelStat.channelId
                    val dataMatch = dataList.firstOrNull { it.second.id == channelId }
                    if (dataMatch != null) {
                        val channelNumber = dataMatch.first
                        val channelInfo = dataMatch.second
                        val schedule = dataMatch.third
                        if (schedule != null) {
                            val program = ProgramUtils.getCurrentProgram(schedule)
                            // A stream URL exists only when the channel has a fallback dash id.
                            // That same id, as text, becomes the source id.
                            val streamUrl = channelInfo.fallBackDashId?.let { channelInfo.getDashStreamUrl(it.toString()) }

                            val sourceUrl = streamUrl?.let {
                                OttStreamPlayerSourceUrl(
                                    channelInfo.fallBackDashId?.toString(),
                                    it,
                                    null,
                                    AppConfig.licenseUrl
                                )
                            }
                            Log.v("HomePresenter", "Got current program $program")
                            val logoUrl = channelInfo.name ?: ""
                            val hugeImage = program?.hugeImg
                                ?: (arg2.channelEpgService.getLocalChannel(channelId)?.placeholder?.huge ?: "")
                            val title = program?.title
                            // Without a program the subtitle is empty, while the title stays null.
                            val subtitle = if (program != null) program.subtitle else ""
                            // Program times are in seconds and are scaled to milliseconds for
                            // Date, so a start of 90 becomes Date(90000).
                            val startTime = program?.start?.let { Date(1000 * it.toLong()) }
                            val endTime = program?.end?.let { Date(it.toLong() * 1000) }
                            val iconUrl = channelInfo.iconLight
                            val theme = ChannelTheme.H88
                            val color = channelInfo.color
                            val progressData = ProgressRingData(startTime, endTime, iconUrl, theme, color)
                            val streamType = channelInfo.playerStreamType
                            val isCanalPlus = channelInfo.isCanalPlusGroup == true
                            val hasSubComment = !channelInfo.canalPlusSubscriptionDeeplink.isNullOrEmpty()
                            val vodData = channelInfo.vodChannelData
                            val posterUrl = vodData?.background
                            val barkerUrl = channelInfo.vodChannelData?.barkerVideo

                            // The barker source loops, and apart from its URL the other source
                            // fields are null.
                            val barkerSource = barkerUrl?.let {
                                OttStreamPlayerSourceUrl(null, it, null, null, loop = true)
                            }

                            val vodStreamData = VodStreamData(
                                posterUrl,
                                barkerSource
                            )
                            val liveItem = LiveData(
                                channelId,
                                channelNumber,
                                logoUrl,
                                channelInfo.channelType,
                                hugeImage,
                                title,
                                subtitle,
                                progressData,
                                sourceUrl,
                                streamType,
                                isCanalPlus,
                                hasSubComment,
                                vodStreamData,
                                channelStat.variantId,
                                channelStat.source,
                                channelIdx,
                                channelStat.priority,
                                null
                            )
                            itemList.add(liveItem)
                        }
                    }
                }
                OqeeApplication.instance?.logStep("HomePresenter getLiveData finished, send it to main thread")
                // The log step runs even when nothing is shown. An empty list returns before
                // switching threads.
                if (itemList.isEmpty()) {
                    Log.v("HomePresenter", "Not showing live data because list is empty")
                    return
                }
                // Display is handed to the main dispatcher, and this emit suspends until it
                // completes.
                withContext(arg2.mainDispatcher, ShowLiveDataCoroutine(arg2, itemList, null))
            }
            20 -> {
                val isHdmi = value as Boolean
                val emitter = arg1 as FlowCollector<Any?>
                val service = arg2 as HdmiPlugStateService
                // The service handles the plug change before the Unit tick is emitted, so
                // downstream runs only after it.
                service.handleHdmiPlugChange(isHdmi)
                emitter.emit(Unit)
            }
            21 -> {
                val event = value as ProfileMenuEvent
                arg1 as ProfileMenuFragment
                arg2 as ComposeView
                when (event) {
                    is NameChangeSuccess -> {
                        // The fragment's profile is replaced by a copy with the new name; other
                        // fields stay the same.
                        arg1.profile = arg1.profile.copy(name = event.newName)
                        arg2.getContext()?.let { UiUtils.showToast(it, 2131952821, true) }
                    }
                    is ProfileNameError -> {
                        arg2.getContext()?.let { UiUtils.showToastText(it, H6.e_2.G(event.error)) }
                    }
                    DeleteNotAllowed -> {
                        val activity = arg1.activity
                        // Delete screens open only when the host activity is a
                        // ProfileMenuActivity; otherwise the event is ignored.
                        val profileActivity = if (activity is ProfileMenuActivity) activity else null
                        profileActivity?.openFragment(ProfileDeleteErrorFragment())
                    }
                    is DeleteRequested -> {
                        val profile = arg1.profile
                        val id = profile.id
                        // A profile without an id makes the request do nothing.
                        if (id != null) {
                            val activity = arg1.activity
                            val profileActivity = if (activity is ProfileMenuActivity) activity else null
                            if (profileActivity != null) {
                                val deleteFragment = ProfileDeleteFragment()
                                val bundle = Bundle()
                                // The id and name travel as fragment arguments under these keys.
                                bundle.putString("PROFILE_ID_ARG", id)
                                bundle.putString("PROFILE_NAME_ARG", profile.name)
                                deleteFragment.arguments = bundle
                                profileActivity.openFragment(deleteFragment)
                            }
                        }
                    }
                    ProfileDeleted -> {
                        // The toast uses the view's context and is skipped when that is null. The
                        // activity is then finished if one is attached.
                        arg2.getContext()?.let { UiUtils.showToast(it, 2131952822, true) }
                        val activity = arg1.activity
                        activity?.finish()
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 21 lands here and passes arg2 and the value to arg1.e.
                val request = value as y4.c_2
                val target = arg2 as C4.p_2
                (arg1 as y4.h_2).e(target, request)
            }
        }
    }
}
