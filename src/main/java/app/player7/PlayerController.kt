/*
 * Coordinates playback over a list of players: for each source, SourceSelector picks a player and
 * media item. The controller then switches the repository's current player, moves that player's
 * video view into the host container and forwards listener and track calls to a parental-control
 * delegate. seekTo either seeks inside the current player or selects the source again at a new
 * start position, and play turns a pending seek into such a selection from the live edge.
 * Controller events and errors are merged from the repository and two buffered channels into
 * shared flows, and playbackState follows whichever player the repository holds. The fields
 * currentSource, pendingSeek and seekWhilePaused are shared by these paths and by the init
 * collector.
 */
package app.player7

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import display.DisplayInfoProvider
import app.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.player.abr.PlayerListener
import media.BasePlayer
import media.MediaItem
import media.MediaKind
import media.LiveEdgeOffset
import playback.PlaybackLocation
import media.PlaybackState
import media.PlaybackUtils
import media.PlayerEvent
import media.LivePlayerController
import media.PlaybackPosition2 as SeekPosition
import playback.SeekTarget
import position.PositionTracker
import repository.PlayerRepository
import screen.DisplayUtils
import seek.SeekState
import selection.SourceSelector
import tracking.SourceTracker
import common.Clock
import app.device.BuildInfo
import logging.Logger2 as Logger
import variant.DefaultVariantStore
import variant.VariantStore
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import app.error2.ErrorTag
import diagnostics.Diagnostics
import messaging.MessagePort
import media.IPlayerNetworkType
import media.MediaTrack
import media.VideoSizeInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import net.soldenia.uicomponentcore.ui.model.UiTrack
import variant.variantId
import media.FallbackEvent
import kotlinx.coroutines.launch

/**
 * Runs its coroutines in a MainScope that it creates; coroutineContext returns that scope's
 * context, so the shared flows, the state flow and the init collector all live in it.
 */
class PlayerController(
	private val clock : Clock,
	players : ArrayList<BasePlayer?>,
	private val messagePort : MessagePort,
	private val errorHandler : ErrorTag,
	private val diagnostics : Diagnostics
) : ParentalControl, PlayerSource2, CoroutineScope, PlayerListener {
	private val sourceSelector = SourceSelector()
	private val variantStore : VariantStore = DefaultVariantStore()
	private val sourceTracker = SourceTracker()
	private val scope : CoroutineScope = MainScope()
	/**
	 * Holds the current player and the players' event and error streams; the player,
	 * availablePlayers and mutablePlayerFlow members all read from it.
	 */
	private val playerRepository = PlayerRepository(scope, players)
	/**
	 * Built with the same repository and scope as the controller, and receives every listener
	 * callback that the override members below forward.
	 */
	private val parentalControlDelegate : ParentalControl = ParentalControlDelegate(playerRepository, scope)
	/**
	 * Starts with unspecified sizes. setParentVideoView fills both from the hosting activity's
	 * display and hands this same instance to the player.
	 */
	private val displayInfoProvider = DisplayInfoProvider().apply {
		realSize = Size.UNSPECIFIED
		declaredSize = Size.UNSPECIFIED
	}
	/**
	 * Keeps the timeshift buffer duration that updateSelectedSourceAndPlayer stores and
	 * currentPosition reads.
	 */
	private val seekState = SeekState()
	/**
	 * Seeks on a dynamic item store the target, the position at seek time and a cleared settled
	 * position here. currentPosition and livePositionMs pass raw positions through adjust with
	 * these values.
	 */
	private val positionTracker = PositionTracker(clock)

	private var parentVideoView : ParentVideoView? = null
	/**
	 * Set by seekWithinPlayer when a seek starts while paused. The init collector plays and clears
	 * it on the next Seek event, and setSource clears it too.
	 */
	internal var seekWhilePaused = false
	/**
	 * When set, holds a System.currentTimeMillis time. play turns it into a live-edge offset,
	 * livePositionMs subtracts the time elapsed since it, and setSource and play clear it.
	 */
	private var pendingSeek : Long? = null
	/**
	 * updateSelectedSourceAndPlayer replaces it, after emitting SourceChanged with the old value.
	 */
	internal var currentSource : PlayerSource? = null

	/**
	 * Holds the player view last handled by setParentVideoView, or null when the player has none.
	 */
	private val parentViewFlow = MutableStateFlow<View?>(null)
	val parentView : StateFlow<View?> = parentViewFlow.asStateFlow()

	/**
	 * The channel is buffered, so trySend in emitControllerEvent never suspends, and events sent
	 * before sharing starts wait in the buffer.
	 */
	private val controllerEventChannel = Channel<ControllerEvent>(Channel.BUFFERED)
	/**
	 * Wrapping in flow defers reading playerRepository.events until collection. With Lazily,
	 * collection starts at the first subscriber and lasts as long as the scope.
	 */
	override val controllerEvents : SharedFlow<ControllerEvent> =
		merge(flow { emitAll(playerRepository.events) }, controllerEventChannel.receiveAsFlow())
			.shareIn(this, EVENTS_SHARING_STARTED)

	/**
	 * Carries SourceError values, and also the null that handleError sends after each successful
	 * selection.
	 */
	private val controllerErrorChannel = Channel<Any?>(Channel.BUFFERED)
	/**
	 * distinctUntilChanged lets a run of identical values through only once. Successive clearing
	 * nulls therefore reach subscribers once, and so does the same error reported twice in a row.
	 */
	val controllerError : SharedFlow<Any?> =
		merge(flow<Any?> { playerRepository.errors.errorCollectCoroutine(this@PlayerController, this) }, controllerErrorChannel.receiveAsFlow())
			.distinctUntilChanged()
			.shareIn(this, EVENTS_SHARING_STARTED)

	// State of the currently selected player, picked from the states of all players
	val playbackState : StateFlow<PlaybackState> = players.filterNotNull()
		.map { player -> (player as BasePlayer).stateFlow.map { PlayerData2(it, player.getId()) } }
		.merge()
		.let { playerStates ->
			// The latest state of every player is kept, and the selected player's state is picked
			// whenever a state arrives or the selected player changes.
			combine(
				playerStates.scan(emptyMap<Any?, PlaybackState>()) { states, playerData ->
					states + (playerData.playerId to (playerData.data as PlaybackState))
				},
				playerRepository.mutablePlayerFlow()
			) { states, selected -> states[selected?.getId()] }
				.filterNotNull()
		}
		.stateIn(this, STATE_SHARING_STARTED, PlaybackState.RELEASED)

	/**
	 * Every selection made inside this class passes this Local location.
	 */
	internal val playbackLocation = PlaybackLocation.Local

	override fun mutablePlayerFlow() = playerRepository.mutablePlayerFlow()

	override fun onNetworkTypeChanged(networkType : IPlayerNetworkType) = parentalControlDelegate.onNetworkTypeChanged(networkType)

	override fun availablePlayers() = playerRepository.availablePlayers()

	override fun onQualityChanged(mediaType : MediaKind, isUpgrade : Boolean) = parentalControlDelegate.onQualityChanged(mediaType, isUpgrade)

	override fun playerFlow() = playerRepository.playerFlow()

	override fun onRelease() = parentalControlDelegate.onRelease()

	override fun onProgress(currentPositionMs : Int, totalDurationMs : Int, progressValidToShow : Boolean) = parentalControlDelegate.onProgress(currentPositionMs, totalDurationMs, progressValidToShow)

	override val coroutineContext : CoroutineContext
		get() = scope.coroutineContext

	override val player : BasePlayer?
		get() = playerRepository.player

	/**
	 * Example: a dynamic item at position 0 with a 30000 ms timeshift buffer resolves to 30000
	 * before adjust; with no player the value is 0.
	 */
	val currentPosition: Long
		get() {
			val player = this.player
			val position = player?.currentPosition
			// A dynamic item reporting position 0 is at the start of the timeshift buffer
			val resolvedPosition = if (position != null) {
				if (player != null && player.isCurrentItemDynamic && position == 0L) seekState.timeshiftBufferDurationMs else position
			} else 0L
			// Adjusts against the position captured when the last dynamic seek started.
			return positionTracker.adjust(resolvedPosition, positionTracker.positionAtSeekMs)
		}

	val currentMediaItem : MediaItem?
		get() = player?.getMediaItemFlow()?.value

	/**
	 * Example: if the adjusted end position is 600000 and pendingSeek was set 5000 ms ago, the
	 * result is 595000. Without a pendingSeek, the adjusted end is returned as it is.
	 */
	val livePositionMs : Long
		get() {
			val player = this.player
			val endPosition = player?.getEndPosition()
			val resolvedEndPosition = seekState.resolvePosition(player, endPosition)
			val position = positionTracker.adjust(resolvedEndPosition, positionTracker.targetPositionMs)
			val pending = pendingSeek ?: return position
			val timeSinceSeek = System.currentTimeMillis() - pending
			return position - timeSinceSeek
		}

	/**
	 * Does nothing without a player. With a pending seek, the source is selected again at a
	 * live-edge offset instead of resuming the current player.
	 */
	fun play() {
		synchronized(Logger.lock) {
			Log.d("PlayerController", "play", null)
		}
		val player = this.player
		if(player == null) {
			return
		}
		val pendingSeekTime : Long? = pendingSeek
		if (pendingSeekTime == null) {
			player.play()
		}
		else {
			// Cleared first, so the next play resumes the player directly.
			pendingSeek = null
			val source = currentSource
			// Example: a pendingSeek 4000 ms in the past gives an offset of -4000.
			val offset = pendingSeekTime - System.currentTimeMillis()
			setSourceInternal(playbackLocation, source, SeekOperation(null, PlaybackUtils.toPositionUpdate(LiveEdgeOffset(offset))), emptyList())
		}
	}

	/**
	 * For a dynamic item, the target, the current position and a null settled position are stored
	 * before seekTo, so positions read during the seek are adjusted from them.
	 */
	fun seekWithinPlayer(player: BasePlayer, position: SeekPosition){
		// Reads the state before the seek is issued.
		if (playbackState.value == PlaybackState.PAUSED) seekWhilePaused = true
		if (player.isCurrentItemDynamic) {
			positionTracker.targetPositionMs = player.toPositionMs(position)
			positionTracker.positionAtSeekMs = player.currentPosition
			positionTracker.settledPositionMs = null
		}
		player.seekTo(position)
	}

	/**
	 * Needs both a player and a current source, otherwise it returns. A target that isLivePosition
	 * judges live may move playback to another player or item selected for SeekTarget.LIVE. Any
	 * other target seeks in place when the player is seekable, and otherwise selects the source
	 * again at that target.
	 */
	fun seekTo(position: SeekPosition) {
		val message = "seekTo: $position"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		val player = this.player
		if(player == null) {
			return
		}
		val source = currentSource
		if (source == null) {
			return
		}
		val isDynamic = this.player?.isCurrentItemDynamic ?: false
		if (PlaybackUtils.isLivePosition(player.toPositionMs(position), livePositionMs, isDynamic)) {
			val seekTarget = SeekTarget.LIVE
			val selection = sourceSelector.select(playbackLocation, source, seekTarget, availablePlayers(), null)
			val selectedPlayer = selection.player
			val selectedItem = selection.mediaItem
			// Switches only when the live selection names a different player or media item. When
			// it matches and the player is not seekable, nothing happens.
			if ((selectedPlayer != null && selectedPlayer != player) || (selectedItem != null && selectedItem != player.getMediaItemFlow().value)) updateSelectedSourceAndPlayer(source, selectedPlayer, selectedItem, selection.isFallbackToOtt, SeekOperation(livePositionMs, seekTarget), selection.previsionalTimeshiftBufferDurationMs)
			else if (player.isSeekable()) {
				seekWithinPlayer(player, position)
			}
		}
		else {
			if (player.isSeekable()) {
				seekWithinPlayer(player, position)
			}
			else setSourceInternal(playbackLocation, currentSource, SeekOperation(livePositionMs, PlaybackUtils.toPositionUpdate(position)), emptyList())
		}
	}

	/**
	 * A non-null error is logged and stops the player; null only clears. In both cases the
	 * selected variant, if there is one, is replaced by its copy(0), and the value is sent to the
	 * error channel.
	 */
	fun handleError(error : SourceError?) {
		if (error != null) {
			val message = "setControllerError: $error"
			synchronized(Logger.lock) {
				Log.e("PlayerController", message, null)
			}
			stopPlayer()
		}
		// The cast holds because the field is constructed as a DefaultVariantStore.
		val store = variantStore as DefaultVariantStore
		store.selectedVariant = store.selectedVariant?.copy(0)
		controllerErrorChannel.trySend(error)
	}

	/** Hands a player's event downstream, tagged with that player's id. */
	suspend fun emitSourceChange(downstream : FlowCollector<Any>, playerData : PlayerData2<PlayerEvent>, event : PlayerEvent) {
		downstream.emit(PlayerEventWrapper(playerData.playerId, event))
	}

	/**
	 * trySend on the buffered channel returns at once; it fails only when the buffer is full.
	 */
	fun emitControllerEvent(event : ControllerEvent) {
		val message = "setControllerEvent: $event"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		controllerEventChannel.trySend(event)
	}

	/**
	 * viewChanged is true only when an earlier container exists and differs from the new one. In
	 * that case the player's view is removed from the old container and released before the
	 * player's view is attached to the new container. The player also receives
	 * displayInfoProvider, whose sizes are refreshed from the hosting activity's display. Finally
	 * the view is published and the container is stored.
	 */
	fun setParentVideoView(videoView : ParentVideoView?) {
		val message = "setParentVideoView: $videoView"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		val previousParentVideoView = parentVideoView
		// Example: on the first call there is no earlier container, so viewChanged is false and
		// nothing is released.
		val viewChanged = videoView != previousParentVideoView && previousParentVideoView != null

		val previousPlayerView = player?.getVideoView()
		if (previousPlayerView != null && viewChanged) {
			previousParentVideoView?.container?.removeView(previousPlayerView)
			player?.releaseVideoView()
		}

		val playerView = player?.getVideoView()
		if (playerView != null) {
			// Adding only when the view is absent keeps a repeated call with the same container
			// from adding it twice. A null container leaves the view unattached.
			if (videoView != null && videoView.container.indexOfChild(playerView) == -1) {
				videoView.container.addView(playerView)
				// Only a move between two different containers is reported to the player.
				if (viewChanged) player?.notifyVideoViewReparented()
			}

			player?.displayInfoProvider = displayInfoProvider

			// Refresh the display sizes from the activity hosting the player view
			val provider = displayInfoProvider
			// A view that is not in any ViewGroup skips the size refresh, and the sizes keep their
			// previous values.
			val parent = playerView.parent as? ViewGroup
			if (parent != null) {
				var context : Context? = parent.context
				if (context != null) {
					var activity : Activity? = null
					// Unwraps ContextWrapper layers until an Activity is found. If none is found,
					// activity stays null and the sizes are left as they were.
					while (context is ContextWrapper) {
						if (context is Activity) {
							activity = context
							break
						}
						context = context.baseContext
					}
					if (activity != null) {
						// Activity.display exists from API 30 (R); older versions use the window
						// manager's default display.
						val display : Display? = if (BuildInfo.sdkInt >= Build.VERSION_CODES.R) {
							activity.display
						} else {
							activity.windowManager?.defaultDisplay
						}
						// With no display, both sizes become Int.MAX_VALUE in each dimension.
						if (display == null) {
							provider.realSize = Size(Int.MAX_VALUE, Int.MAX_VALUE)
							provider.declaredSize = Size(Int.MAX_VALUE, Int.MAX_VALUE)
						} else {
							val modeAndSize = DisplayUtils.getModeAndRealSize(activity, display)
							val mode = modeAndSize.first
							val size = modeAndSize.second
							val width = size.x
							val height = size.y
							// Sizes are stored wider side first. Example: a 1080x1920 real size is
							// stored as 1920x1080, and the mode's physical sizes are swapped the
							// same way. A null mode gives 0 for both.
							if (width > height) {
								provider.realSize = Size(width, height)
								provider.declaredSize = Size(mode?.physicalWidth ?: 0, mode?.physicalHeight ?: 0)
							} else {
								provider.realSize = Size(height, width)
								provider.declaredSize = Size(mode?.physicalHeight ?: 0, mode?.physicalWidth ?: 0)
							}
						}
						val displayMessage = "Display: realSize = ${provider.realSize}, declaredSize = ${provider.declaredSize}"
						synchronized(Logger.lock) {
							Log.i("DisplayInfoProvider", displayMessage, null)
						}
					}
				}
			}
		}
		// Published even when it is null or no container took it.
		parentViewFlow.update { playerView }
		parentVideoView = videoView
	}

	/**
	 * Resets per-source state (pending seek, paused-seek flag, selected variant, tracked sources)
	 * and lists one variant id per media item. It then selects with no seek operation and no
	 * disabled variants.
	 */
	fun setSource(source : PlayerSource) {
		val message = "setSource: source = $source"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		pendingSeek = null
		seekWhilePaused = false
		val store = variantStore as DefaultVariantStore
		store.selectedVariant = null
		store.variants = source.mediaItems.map { it.variantId }
		sourceTracker.sources.clear()
		setSourceInternal(playbackLocation, source, null, emptyList())
	}

	/**
	 * A null source reports NoSource and stops. Otherwise the selector chooses a player and item
	 * from the seek's start position and the variants to avoid, and updateSelectedSourceAndPlayer
	 * applies the result.
	 */
	fun setSourceInternal(playbackLocation : PlaybackLocation, newSource : PlayerSource?, seekOperation : SeekOperation?, disabledVariants : List<Any>) {
		val message = "setSourceInternal: playbackLocation = $playbackLocation,\n source = $newSource,\n seekOperation = $seekOperation \n, disabledVariants = $disabledVariants"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		if (newSource == null) {
			handleError(SourceError.NoSource)
			return
		}
		val selection = sourceSelector.select(playbackLocation, newSource, seekOperation?.startPosition, availablePlayers(), disabledVariants)
		updateSelectedSourceAndPlayer(newSource, selection.player, selection.mediaItem, selection.isFallbackToOtt, seekOperation, selection.previsionalTimeshiftBufferDurationMs)
	}

	/** Loads the current source again from its start (the live edge for a live source); nothing without a source. */
	fun refresh() {
		val source = currentSource ?: return
		setSourceInternal(playbackLocation, source, null, emptyList())
	}

	fun stopPlayer() {
		synchronized(Logger.lock) {
			Log.d("PlayerController", "stop", null)
		}
		player?.stop()
	}

	/**
	 * A missing player or media item reports an error and leaves the current player untouched.
	 * Otherwise it emits SourceChanged for a new source, clears errors, stores the timeshift
	 * duration, switches player if the id differs, reports quality, and loads the item with the
	 * old position.
	 */
	fun updateSelectedSourceAndPlayer(
		source : PlayerSource,
		playerState : LivePlayerController?,
		mediaItem : MediaItem?,
		isAfterFallback : Boolean,
		seekOperation : SeekOperation?,
		timeshiftBufferDuration : Long
	) {
		val message = "updateSelectedSourceAndPlayer: mediaItem = $mediaItem, source = $source, player = ${playerState?.getId()}, isFallbackToOtt = $isAfterFallback, seekOperation = $seekOperation, previsionalTimeshiftBufferDurationMs = $timeshiftBufferDuration"
		synchronized(Logger.lock) {
			Log.d("PlayerController", message, null)
		}
		if (playerState == null) {
			handleError(SourceError.NoPlayer)
			return
		}
		if (mediaItem == null) {
			handleError(SourceError.NoMediaItem)
			return
		}
		// Compared with !=, so selecting an equal source again (fallback, seek or refresh) emits
		// no SourceChanged.
		if (currentSource != source) {
			emitControllerEvent(SourceChanged(currentSource, source))
			sourceTracker.onSourceSelected(source)
			currentSource = source
		}
		// Clears errors and replaces the selected variant with its copy before any player switch.
		handleError(null)
		seekState.timeshiftBufferDurationMs = timeshiftBufferDuration
		val currentPlayer = player
		// The order matters. stopPlayer must run while the old player is still current. The
		// repository must hold the new player before setParentVideoView, which reads player?.getVideoView().
		// The old view is removed here because setParentVideoView only sees the new player.
		if (currentPlayer?.getId() != playerState.getId()) {
			val updateMessage = "updatePlayer: ${playerState.getId()}"
			synchronized(Logger.lock) {
				Log.d("PlayerController", updateMessage, null)
			}
			stopPlayer()
			emitControllerEvent(PlayerChanged(currentPlayer?.getId(), playerState.getId()))
			// Every LivePlayerController handed here must be a BasePlayer, or the cast throws.
			playerRepository.mutablePlayerFlow().update { playerState as BasePlayer }
			if (currentPlayer != null) {
				val playerView = currentPlayer.getVideoView()
				parentVideoView?.container?.removeView(playerView)
				currentPlayer.releaseVideoView()
			}
			// Passing the stored container again makes viewChanged false. Only the new player's
			// view is attached, and notifyVideoViewReparented is not called.
			setParentVideoView(parentVideoView)
		}
		// isAfterFallback is passed as the isUpgrade argument.
		onQualityChanged(mediaItem.mediaType, isAfterFallback)
		// seekOperation is null for a fresh source, so updateMediaItem gets no previous position.
		playerState.updateMediaItem(mediaItem, seekOperation?.oldAbsolutePositionMs)
	}

	/** The fatal errors reported so far, and where PlayerFatalErrorCollector reports them. */
	val errorReporting = ErrorReporting(diagnostics.analytics)

	/** The delegate that keeps the tracks and the quality of the player in use. */
	val controlDelegate : ParentalControlDelegate
		get() = parentalControlDelegate as ParentalControlDelegate

	/** The quality constraint and tracks, as PlayerQualityController reads them (PlayerWrapper). */
	val state : ParentalControlDelegate
		get() = controlDelegate

	val tracks : Flow<List<MediaTrack>>
		get() = controlDelegate.tracks

	/** The controller's and the players' errors; the clearing nulls are left out. */
	val controllerErrors : Flow<Any> = controllerError.filterNotNull()

	/** The video size of the player in use, from its size events (FlowTransformer steps 6 and 7). */
	val videoSizeInfo : Flow<VideoSizeInfo> = flow {
		// The collector built with 6 receives each event first; the one built with 7 wraps this
		// flow's own collector.
		@Suppress("UNCHECKED_CAST")
		controllerEvents.collect(FlowTransformer(FlowTransformer(this as FlowCollector<Any?>, 7), 6))
	}

	/** The playback state, under the name the HDMI service reads. */
	val stateFlow : StateFlow<PlaybackState>
		get() = playbackState

	/** The lifecycle owner of the view that shows the player, once it is in a window's tree. */
	val lifecycleOwnerFlow : Flow<LifecycleOwner?> = parentView.map { it?.findViewTreeLifecycleOwner() }

	override fun stop() = stopPlayer()

	/**
	 * A missing player gives an empty string.
	 */
	fun getDebugText() : String = player?.getDebugInfo().orEmpty()

	override fun onEvent(playerEvent : PlayerEvent) = parentalControlDelegate.onEvent(playerEvent)

	override fun onTracksChanged(tracks : List<MediaTrack>) = parentalControlDelegate.onTracksChanged(tracks)

	override fun updateQuality(quality : IPlayerNetworkType?, version : Int) = parentalControlDelegate.updateQuality(quality, version)

	override fun selectAudioTrack(track : UiTrack.Audio) = parentalControlDelegate.selectAudioTrack(track)

	override fun selectSubtitleTrack(track : UiTrack.Subtitle) = parentalControlDelegate.selectSubtitleTrack(track)

	/**
	 * The current player's events that the controller acts on: a variant the player can no longer
	 * play makes the source be selected again without it, from the live position; a seek that
	 * was asked while paused resumes playback once the player reports it.
	 */
	init {
		// Collects the repository events directly in the controller's scope, separately from the
		// shared controllerEvents flow.
		launch {
			playerRepository.events.collect { wrapper ->
				val event = wrapper.event
				if (event is FallbackEvent) {
					// The source is selected again from the live position, with the unavailable
					// variants passed as disabledVariants. A null currentSource leads to NoSource.
					setSourceInternal(playbackLocation, currentSource, SeekOperation(livePositionMs, null), event.unavailableVariants)
				} else if (event is PlayerEvent.Seek && seekWhilePaused) {
					player?.play()
					seekWhilePaused = false
				}
			}
		}
	}

	companion object {
		/**
		 * With Lazily, events and errors keep flowing once they have had a subscriber. The
		 * playback state stops 5000 ms after its last subscriber leaves and keeps its last value.
		 */
		val EVENTS_SHARING_STARTED = SharingStarted.Lazily
		val STATE_SHARING_STARTED = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds)
	}
}
