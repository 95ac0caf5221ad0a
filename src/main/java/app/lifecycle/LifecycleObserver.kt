/*
 * Routes Android lifecycle events to one of several reactions, chosen by the integer kind and
 * applied to the shared target, which each branch casts to the type it needs. The reactions are
 * logging a screen view, releasing a resource, tracking a started flag, toggling a Compose boolean
 * state, pausing or resuming an ExoPlayer, and forwarding every event to an event sink. Kind and
 * target are fixed at construction and never checked together. A mismatched pair therefore fails
 * with a ClassCastException only when its branch first casts the target.
 */
package app.lifecycle

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.analytics.Analytics
import app.events.EventSink
import app.events.EventSinkImpl
import app.observer.ObserverItem
import app.release.Releasable

// Lifecycle observer whose reaction to events is selected by [kind].
public class LifecycleObserver(public val target: Any, public val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Any kind other than 0 to 4, including negative values, falls to the last branch, which
        // forwards every event to the sink.
        when (this.kind) {
            0 -> {
                // The view is logged on every resume, so each return to the screen records another
                // screen_view with the same name.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val analytics = Analytics.instance()
                    val bundle = Bundle()
                    bundle.putString("screen_name", this.target as String)
                    analytics.logEvent("screen_view", bundle)
                    return
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (this.target as Releasable).release()
                    return
                }
            }
            2 -> {
                val observer = this.target as ObserverItem
                // The flag follows start and stop, not resume and pause, so it stays true while
                // the owner is visible but paused.
                if (event == Lifecycle.Event.ON_START) {
                    observer.mIsResumed = true
                    return
                } else if (event == Lifecycle.Event.ON_STOP) {
                    observer.mIsResumed = false
                    return
                }
            }
            3 -> {
                val showMaintenanceMenu = this.target as MutableState<Boolean>
                when (event) {
                    Lifecycle.Event.ON_RESUME -> showMaintenanceMenu.value = true
                    Lifecycle.Event.ON_PAUSE -> showMaintenanceMenu.value = false
                    else -> {}
                }
            }
            4 -> {
                val pause = Lifecycle.Event.ON_PAUSE
                // target must be an ExoPlayer.
                val target = this.target as ExoPlayer
                // On pause, setPlayWhenReady(false) is sent only if the player is playing.
                // ON_RESUME below still always sets play-when-ready to true, so an idle player
                // starts too.
                if (event == pause) {
                    if (target.isPlaying()) {
                        target.setPlayWhenReady(false)
                        return
                    }
                }
                if (event == Lifecycle.Event.ON_RESUME) {
                    target.setPlayWhenReady(true)
                    return
                }
            }
            else -> {
                ((this.target as EventSink) as EventSinkImpl).onEvent(event)
                return
            }
        }
    }
}
