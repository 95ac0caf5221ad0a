/*
 * Draws the node's own content, then draws a path with a paint on top of it, shifted right by the
 * given offset, inside a saved canvas state.
 */
package animation

import canvasutil.HashUtils
import drawing.CanvasTransform
import graphics.GraphicsPaint
import graphics.GraphicsPath
import layout.NodeDrawScope
import render.FrameLoader

class AnimationStepLambda(
    private val speed: Float,
    private val state: GraphicsPath,
    private val callback: GraphicsPaint
) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        // Throws ClassCastException if the scope is not a NodeDrawScope.
        val nodeScope = scope as NodeDrawScope
        // Content is drawn first so the path lands above it.
        nodeScope.drawContent()
        val offsetX = speed
        val path = state
        val paint = callback
        val drawScope = nodeScope.canvasDrawScope
        val canvas = drawScope.drawContext
        val frame = canvas.size()
        canvas.canvas().save()
        try {
            val inlineScope = canvas.transform as CanvasTransform
            inlineScope.translate(offsetX, 0f)
            val canvasInstance = (inlineScope.drawContext as FrameLoader).canvas()
            canvasInstance.translate(0f, 0f)
            canvasInstance.applyPivotTransform()
            canvasInstance.translate(-0f, -0f)
            drawScope.drawPath(path, paint)
        } finally {
            // Runs even when drawing throws, using the size read before save.
            HashUtils.restore(canvas, frame)
        }
    }
}
