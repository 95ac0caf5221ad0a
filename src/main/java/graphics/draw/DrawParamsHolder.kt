package graphics.draw

import geometry.Size
import graphics.core.Canvas
import metrics.DensityProvider
import metrics.LayoutDirection

/**
 * This is used to hold the parameters for [CanvasDrawScope] operations.
 * Instead of passing through each parameter at each method through the
 * [CanvasDrawScope] pipeline we store them as properties here and access them
 * to build up the output of the draw operation.
 */
class DrawParamsHolder {

    /**
     * Controls the DPI for the component that this [DrawScope] corresponds
     */
    lateinit var density: DensityProvider

    /**
     * The [LayoutDirection] of the area in which the draw operations will be replayed
     */
    lateinit var layoutDirection: LayoutDirection

    /**
     * The [Canvas] instance that will be used to execute the draw instructions
     */
    lateinit var canvas: Canvas

    /**
     * The size in pixels of the bounding area in which draw operations will be replayed
     */
    var size: Long = 0L

    /**
     * Size is a packed Long, so it is compared through Size.sizesEqual. The other three properties
     * are compared with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParamsHolder) return false

        return (density == other.density &&
            layoutDirection == other.layoutDirection &&
            canvas == other.canvas &&
            Size.sizesEqual(size, other.size)
            )
    }

    /**
     * equals, hashCode and toString read the lateinit properties, so they throw until density,
     * layoutDirection and canvas are assigned.
     */
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawParams(density=$density, " +
            "layoutDirection=$layoutDirection, " +
            "canvas=$canvas, " +
            "size=${Size.describe(size)})"
    }
}
