/*
 * Reacts to legacy player events for the category preview. Player errors show a toast and fatal
 * ones also release the player, API errors open an error activity, and readiness reveals the
 * container that PreviewPlayerViewProvider hid.
 */
package app.preview

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.misc.PlayerErrorToast.makeErrorToast
import app.launch.AppIntents as AppHelper
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import player.quality.PlayerListenerBase

internal class PreviewPlayerListener(
    private val previewView: CategoryPreview,
    lifecycle: LifecycleCoroutineScope?
) : PlayerListenerBase(lifecycle) {
    // release the player once playback has ended
    override fun onEnded() {
        previewView.releasePlayer()
    }

    /**
     * Both errors may be non-null at once, and each is handled on its own.
     */
    override fun onError(playerError: PlayerError?, busModelError: ApiException?) {
        if (playerError != null) {
            makeErrorToast(playerError, previewView.context)

            // A non-fatal error only shows the toast and leaves playback running.
            if (playerError.isFatal) {
                previewView.releasePlayer()
            }
        }
        if (busModelError != null) {
            previewView.context.startActivity(
                AppHelper.createApiErrorIntent(
                    previewView.context,
                    busModelError
                )
            )
        }
    }

    /**
     * The container is shown whether or not the stream is live.
     */
    override fun onReady(isLive: Boolean) {
        previewView.binding.playerContainer.visibility = View.VISIBLE
    }
}
