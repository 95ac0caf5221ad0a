/*
 * Item decoration for the mosaic grid that acts by type: type 0 sets every item offset to zero,
 * type 1 dims and shifts the first visible child in onDraw, and any other type keeps the default
 * RecyclerView behaviour for that method.
 */
package mosaic

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MosaicItemDecoration(private val type: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (this.type != 0) {
            return super.getItemOffsets(outRect, view, parent, state)
        }
        outRect.set(0, 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (type != 1) {
            super.onDraw(c, parent, state)
            return
        }
        super.onDraw(c, parent, state)
        val focusedView = parent.layoutManager?.focusedChild
        if (focusedView == null) {
            return
        }
        // Adapter position of the focused child; any position above 0 means focus has left the
        // first item, e.g. position 3 dims child 0 to 0.4 alpha and moves it -165 px.
        val position = parent.getChildAdapterPosition(focusedView)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (child == null) {
            } else {
                // Fade and shift the first visible child once the focus has moved past it
                val shouldAnimate = i == 0 && position > 0
                // Every other child is reset each frame, so a view recycled from slot 0 does not
                // keep the fade.
                child.alpha = if (shouldAnimate) 0.4f else 1.0f
                child.translationX = if (shouldAnimate) -165f else 0.0f
            }
        }
    }
}
