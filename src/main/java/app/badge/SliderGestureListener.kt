package app.badge

import androidx.compose.foundation.gestures.DragScope

/**
 * The drag scope of a [SliderState]: each dragged distance moves the thumb through [SliderState.updateOffsets].
 */
class SliderGestureListener(val state: SliderState) : DragScope {
    override fun dragBy(pixels: Float) {
        state.updateOffsets(pixels)
    }
}
