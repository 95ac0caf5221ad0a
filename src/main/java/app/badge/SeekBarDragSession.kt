package app.badge

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DragScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs [block] as a user drag on this state, resetting the drag offset and
 * flagging the dragging state before and after the drag.
 */
internal suspend fun SliderState.SeekBarDragSession(block: suspend DragScope.() -> Unit): Unit = coroutineScope {
    // Drag offset is zeroed on both sides so one drag never carries over into the next.
    overscroll.floatValue = 0f
    updateActive(true, true)
    // UserInput priority lets this drag cancel a running mutation of equal or lower priority.
    gestureHelper.mutateWith(gestureListener, MutatePriority.UserInput, block)
    updateActive(false, false)
    overscroll.floatValue = 0f
}
