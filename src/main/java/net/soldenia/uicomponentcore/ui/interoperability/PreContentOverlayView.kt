/*
 * Shows a PlaylistPreview over a black background until the preview reports completion, then hides
 * the view and runs the caller's callback. show must be called before each use: it sets the media
 * list, stores the callback, resets the completion flag and makes the view opaque again, so one
 * instance can be reused. Once completion is reached, the view goes transparent, the callback
 * runs, and Content stops composing the preview.
 */
package net.soldenia.uicomponentcore.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.badge.PlaylistPreview
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.model.FlagHolder
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.uicomponentcore.R

class PreContentOverlayView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {
    private val medias = mutableStateOf(listOf<FlagHolder>())
    private var completionCallback: (() -> Unit)? = null
    private val allMediaComplete = mutableStateOf(false)

    init {
        setBackgroundColor(resources.getColor(R.color.black, null))
    }

    @Composable
    override fun Content() {
        if (!allMediaComplete.value) {
            PlaylistPreview(
                medias.value,
                { this.completeOverlay() },
            )
        }
    }

    /**
     * Hides the player's overlay (this view) and runs the caller's completion action, then marks
     * completion so Content stops composing the preview.
     */
    private fun completeOverlay() {
        // When no callback has been stored, the view stays opaque, although completion is still
        // marked and the preview is removed.
        completionCallback?.also {
            alpha = 0f
            it()
        }
        allMediaComplete.value = true
    }

    fun show(mediaFlags: ArrayList<FlagHolder>, dispatchHandler: () -> Unit) {
        medias.value = mediaFlags
        completionCallback = dispatchHandler
        allMediaComplete.value = false
        alpha = 1f
    }
}
