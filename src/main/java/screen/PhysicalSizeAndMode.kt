package screen

import android.content.Context
import android.graphics.Point
import android.view.Display

/**
 * The display's sizes: its real (logical) size in pixels, its current mode (null when unknown) and
 * its physical size, the largest of the modes it supports (the real size when it lists none).
 */
@Suppress("UNUSED_PARAMETER")
fun getPhysicalSizeAndMode(context: Context, display: Display): Triple<Point, Display.Mode?, Point> {
    val realSize = Point().also {
        @Suppress("DEPRECATION")
        display.getRealSize(it)
    }
    val largestMode = display.supportedModes.maxByOrNull { it.physicalWidth.toLong() * it.physicalHeight }
    val physicalSize = largestMode?.let { Point(it.physicalWidth, it.physicalHeight) } ?: Point(realSize)
    return Triple(realSize, display.mode, physicalSize)
}
