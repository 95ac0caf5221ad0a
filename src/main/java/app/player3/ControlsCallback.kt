/*
 * Routes many small UI, work and network callbacks through one class: the constructor's kind picks
 * a branch in invoke, which casts owner and target to the objects that branch needs and value to
 * the argument it receives. Key-event branches return a Boolean telling Compose whether the event
 * was consumed, and the other branches return Unit. The same object also serves as an OkHttp
 * Callback, resuming the continuation held in target with the response or the failure. Each
 * instance must be built with owner and target of the types its kind expects, otherwise the casts
 * throw ClassCastException when it is called.
 */
package app.player3

import android.view.KeyEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.work.Worker
import androidx.work.impl.WorkerStoppedException
import com.google.common.util.concurrent.ListenableFuture
import elements.Element
import handlers.PairHandler
import java.io.IOException
import jobs.JobStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listing.ListItem
import listscroll.scrollDown
import listscroll.scrollUp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import playerevents.SeekToPosition
import recordings.EpisodeRecordingOffer
import recordings.InitialRecordingOfferData
import recordings.SeriesRecordingOffer

@Suppress("UNCHECKED_CAST")
class ControlsCallback(val kind: Int, val owner: Any?, val target: Any?) : Function1<Any?, Any?>, Callback {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Seeks relative to the current playback position.
            0 -> {
                // The offset is added to the current position, so a position of 60000 with a value
                // of -10000 dispatches SeekToPosition(50000).
                val offset = (value as Number).toLong()
                val seek = SeekToPosition((target as OnProgressChanged).currentPosition() + offset)
                (owner as PlayerUiEventDispatcher).onEvent(seek)
                return Unit
            }

            1 -> {
                val keyEvent = value as ComposeKeyEvent
                // The enabled flag is read from the state on every event, so the owner's handler
                // always gets the current setting; its return value decides consumption.
                val enabled = (target as MutableState<PlayerUiState>).value.settings.isEnabled
                return (owner as (ComposeKeyEvent, Boolean?) -> Boolean)(keyEvent, enabled)
            }

            // Tracks the pressed state of the select keys.
            2 -> {
                val keyEvent = value as ComposeKeyEvent
                val pressed = target as MutableState<Boolean>
                val onPressedChange = owner as ((Boolean) -> Unit)?
                if (onPressedChange != null && (keyEvent.key == Key.NumPadEnter
                            || keyEvent.key == Key.DirectionCenter
                            || keyEvent.key == Key.Enter)) {
                    // KeyDown sets pressed to true and KeyUp sets it to false, and either one is
                    // reported to the callback and consumed.
                    pressed.value = keyEvent.type == KeyEventType.KeyDown
                    onPressedChange(pressed.value)
                    return true
                }
                // Any other key arriving while pressed is true clears the press and reports false,
                // so a press cannot stay stuck, but that event is not consumed.
                if (pressed.value && onPressedChange != null) {
                    pressed.value = false
                    onPressedChange(false)
                }
                return false
            }

            3 -> {
                val keyEvent = value as ComposeKeyEvent
                // Only the key is checked, not the event type, so the KeyDown and the KeyUp of one
                // Back press each reset the index to -1 and call owner.
                if (keyEvent.key == Key.Back) {
                    (target as MutableIntState).intValue = -1
                    (owner as () -> Unit)()
                    return true
                }
                return false
            }

            // Toggles the selection of a recording offer.
            4 -> {
                val offer = target as InitialRecordingOfferData
                // The when has no else branch, so these two classes are the only subtypes the
                // compiler accepts; each copy keeps title, subtitle and id and flips isSelected.
                val toggled = when (offer) {
                    is EpisodeRecordingOffer -> EpisodeRecordingOffer(offer.title, offer.subtitle, offer.id, !offer.isSelected)
                    is SeriesRecordingOffer -> SeriesRecordingOffer(offer.title, offer.subtitle, offer.id, !offer.isSelected)
                }
                (owner as (InitialRecordingOfferData) -> Unit)(toggled)
                return Unit
            }

            // Cancels the HTTP call; failures while cancelling are ignored.
            5 -> {
                try {
                    (owner as Call).cancel()
                } catch (ignored: Throwable) {
                }
                return Unit
            }

            6 -> {
                val scope = value as ConstrainScope
                val verticalReference = owner as ConstrainedLayoutReference
                // Linking both top and bottom to the same reference centres the element vertically
                // on owner.
                scope.top.linkTo(verticalReference.top)
                scope.bottom.linkTo(verticalReference.bottom)
                val horizontalReference = target as ConstrainedLayoutReference
                // With the default bias of 0.5, this centres the element horizontally on the
                // target reference.
                scope.linkTo(start = horizontalReference.start, end = horizontalReference.end)
                return Unit
            }

            7 -> {
                val scope = value as ConstrainScope
                val reference = owner as ConstrainedLayoutReference
                scope.top.linkTo(reference.top)
                scope.bottom.linkTo(reference.bottom)
                // The bias is read on each invocation, so 0 aligns to the start, 1 to the end, and
                // 0.5 to the centre of the reference.
                val bias = (target as FloatState).floatValue
                scope.linkTo(start = reference.start, end = reference.end, bias = bias)
                return Unit
            }

            8 -> {
                if ((target as MutableState<Boolean>).value) {
                    (owner as () -> Unit)()
                }
                return Unit
            }

            9 -> {
                // The owner receives the captured target status only when value is true; false
                // does nothing.
                if (value as Boolean) {
                    (owner as (JobStatus) -> Unit)(target as JobStatus)
                }
                return Unit
            }

            // Moves focus up or down while enabled.
            10 -> {
                val keyEvent = value as ComposeKeyEvent
                var moved = false
                // Only KeyDown is handled; KeyUp and disabled states return false. moveFocus
                // returns false when no focusable exists in that direction, so the event can
                // propagate.
                if ((target as MutableState<Boolean>).value && keyEvent.type == KeyEventType.KeyDown) {
                    val key = keyEvent.key
                    val focusManager = owner as FocusManager
                    if (key == Key.DirectionUp) {
                        moved = focusManager.moveFocus(FocusDirection.Up)
                    } else if (key == Key.DirectionDown) {
                        moved = focusManager.moveFocus(FocusDirection.Down)
                    }
                }
                return moved
            }

            11 -> {
                val index = (value as Number).toInt()
                (owner as (Int, ListItem) -> Any?)(index, target as ListItem)
                return Unit
            }

            // Scrolls the list on D-pad up/down key presses.
            12 -> {
                val keyEvent = value as ComposeKeyEvent
                // handled starts as true and is cleared for every case except a KeyDown of D-pad
                // up or down, matched by the native key code.
                var handled = true
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val keyCode = keyEvent.nativeKeyEvent.keyCode
                    val scope = owner as CoroutineScope
                    val listState = target as LazyListState
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The scroll runs in a launched coroutine, so the event is reported as
                        // consumed before the scroll finishes.
                        scope.launch { scrollUp(listState) }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        scope.launch { scrollDown(listState) }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }

            13 -> {
                // The target is passed as the first element and value as the second.
                val second = value as Element
                (owner as PairHandler).handle(target as Element, second)
                return Unit
            }

            // Propagates the stop reason to the worker and cancels its future.
            else -> {
                // A null error or any other Throwable skips the worker stop, but the future is
                // still cancelled; cancel(false) does not interrupt a running task.
                val error = value as Throwable?
                if (error is WorkerStoppedException) {
                    (owner as Worker).stop(error.reason)
                }
                (target as ListenableFuture<*>).cancel(false)
                return Unit
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure on a cancelled call is dropped without resuming the continuation.
        if (!call.isCanceled()) {
            (target as CancellableContinuation<Response>).resumeWith(Result.failure(e))
        }
    }

    /**
     * The response is passed on whatever its HTTP status, so the resumed caller must check the
     * status and close the body.
     */
    override fun onResponse(call: Call, response: Response) {
        (target as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }
}
