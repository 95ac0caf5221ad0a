/*
 * Keeps an AspectRatioFrameLayout's shape matched to the video a player renders by recomputing the
 * display aspect ratio on every reported video size change.
 */
package app.badge

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.ui.AspectRatioFrameLayout

class AspectRatioVideoListener(
    private val frameLayout: AspectRatioFrameLayout,
) : Player.Listener {

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val width = videoSize.width
        val height = videoSize.height
        val pixelRatio = videoSize.pixelWidthHeightRatio
        // The pixel ratio corrects for non-square pixels, so 1440x1080 with a ratio of 4/3 gives
        // 1920/1080 ≈ 1.78. A zero width or height yields 0, which is passed to the layout
        // unchanged.
        val ratio = if (width != 0 && height != 0) {
            width * pixelRatio / height
        } else {
            0.0f
        }
        frameLayout.setAspectRatio(ratio)
    }
}
