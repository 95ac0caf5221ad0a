/*
 * Hosts a Compose loading overlay over a player controller. Coroutines collect the controller's
 * event, playback state and video size flows and write them into Compose state that the overlay
 * reads, so it recomposes on each change. Errors are not stored in state and go straight to the
 * onError callback instead. The collecting jobs are kept in a list and cancelled when the view
 * leaves the window.
 */
package app.player2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.player.compose.LoadingOverlay
import app.player7.ControllerEvent
import app.player7.PlayerController
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import media.PlaybackState
import media.VideoSizeInfo
import net.soldenia.core.services.SharedPrefService

class PlayerView constructor(context: Context, val playerController: PlayerController) :
    FrameLayout(context) {

    /**
     * Holds every collector started in init so onDetachedFromWindow can cancel them.
     */
    private val jobs = ArrayList<Job>()

    /**
     * Starts as RELEASED until playbackState first emits.
     */
    private var state: PlaybackState by mutableStateOf(PlaybackState.RELEASED)
    private var event: ControllerEvent? by mutableStateOf(null)
    private var videoSizeInfo: VideoSizeInfo? by mutableStateOf(VideoSizeInfo.DEFAULT)

    var onFirstFrame: () -> Unit by mutableStateOf({})
    var onEnded: () -> Unit by mutableStateOf({})
    var onPlayerStopped: () -> Unit by mutableStateOf({})
    var onNeedSubscription: () -> Unit by mutableStateOf({})
    var onError: (error: Any) -> Unit by mutableStateOf({})
    var onDvbWeakSignal: () -> Unit by mutableStateOf({})

    /**
     * MainScope runs the collectors on the main thread, so the state writes below happen there.
     */
    init {
        // Listen for player events
        val scope = MainScope()
        // Events
        jobs.add(scope.launch {
            playerController.controllerEvents.collect {
                event = it
            }
        })
        // Errors
        jobs.add(scope.launch {
            playerController.controllerErrors.collect {
                onError(it)
            }
        })
        // State
        jobs.add(scope.launch {
            playerController.playbackState.collect {
                state = it
            }
        })

        // VideoSize
        jobs.add(scope.launch {
            playerController.videoSizeInfo.collect {
                videoSizeInfo = it
            }
        })

        // Add compose view
        // Player
        addView(ComposeView(context).apply {
            setBackground(ColorDrawable(Color.BLACK))
            setContent {
                // onStopPlayer wraps the callback in a lambda, so a handler assigned after
                // setContent is still the one called.
                LoadingOverlay(
                    playbackState = state,
                    playerEvent = event,
                    videoSizeInfo = videoSizeInfo,
                    isEnabledPlayerDebug = SharedPrefService.readShowPlayerDebug(),
                    onStopPlayer = { onPlayerStopped() },
                    debugTextCallback = playerController::getDebugText
                )
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Collectors start only in init, so after this the view's state stops following the
        // controller even if it is attached again.
        jobs.forEach {
            it.cancel(null)
        }
        jobs.clear()
    }
}
