/*
 * Supplies the legacy PlayerManager with the video view for the category preview.
 * StartPlaybackCoroutine registers this provider before it calls PlayerManager.play. The view is
 * created hidden, and PreviewPlayerListener.onReady makes the container visible.
 */
package app.preview

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager

internal class PreviewPlayerViewProvider(private val previewView: CategoryPreview) :
    PlayerManager.PlayerManagerCallback {
    override fun createPlayerView(playerInterface: PlayerInterface): View {
        with(previewView) {
            // Clearing first keeps at most one video view in the container across repeated plays.
            binding.playerContainer.removeAllViews()

            val view =
                playerInterface.createVideoView(context, false).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                }

            binding.playerContainer.setBackgroundColor(Color.BLACK)

            // hide until player is ready
            binding.playerContainer.visibility = View.GONE

            // Index 0 makes the new view the first child, which is the one StartPlaybackCoroutine
            // reads to obtain a lifecycle.
            binding.playerContainer.addView(view, 0)
            return view
        }
    }
}
