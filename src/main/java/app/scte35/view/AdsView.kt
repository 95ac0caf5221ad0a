package app.scte35.view

import android.content.Context
import android.view.TextureView
import android.widget.FrameLayout

/**
 * The SCTE-35 ads player's surface, laid over the main video: a frame holding the texture view the
 * ads player draws into. It stays invisible until the ads player is first shown.
 */
class AdsView(context: Context) : FrameLayout(context) {
    val textureView = TextureView(context)

    init {
        visibility = INVISIBLE
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
