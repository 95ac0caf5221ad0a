package app.preview

import android.util.Log
import androidx.core.view.children
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import app.player7.PlayerController
import app.player7.PlayerSource
import app.player2.PlayerView
import app.tv.util.getOrCreateViewLifecycle

internal class StartPlaybackCoroutine(
    private val viewModel: CategoryPreviewViewModel,
    private val playerSource: PlayerSource,
    private val playbackInfo: PlaybackInfo
) {
    /**
     * Called on the main dispatcher from LoadTrailerCoroutine. It does nothing while
     * picture-in-picture is active or entering, or when fullscreen was requested. Otherwise it
     * marks the preview's player active. With player v2 it installs a PlayerView on the preview's
     * controller and hands that controller the PlayerSource. Without v2 it registers
     * PreviewPlayerViewProvider and plays a VOD data source through PlayerManager with a
     * PreviewPlayerListener.
     */
    fun run() {
        // The URL data and the data source are built before the guards but are only used in the v1
        // branch; the v2 branch plays playerSource instead.
        val playerData = OttStreamPlayerSourceUrl(
            null,
            playbackInfo.mediaUrl,
            playbackInfo.drm,
            playbackInfo.licenseServer
        )

        val dataSource = PlayerDataSource.PlaybackDataSource(
            playerData,
            format = Format.VOD
        )

        // never play while in pip mode or while going to pip mode
        val previewView = viewModel.categoryPreview
        if (PlayerManager.isInPipMode() || previewView.playerPipManager.isPipEnteringOrActive()) {
            Log.i(
                "CategoryPreview",
                "Play request was canceled because a PiP playback is in progress"
            )
            return
        }
        // A pending fullscreen request also cancels the preview, but without logging.
        if (previewView.fullscreenAsked) return

        // The flag is set before branching, so it is set on both the v2 and the v1 path.
        previewView.playerActive = true

        // handle player v2 or v1
        if (isPlayerV2Enabled()) {
            with(previewView) {
                // Any earlier player view is removed so the container holds only the new
                // PlayerView.
                binding.playerContainer.removeAllViews()

                binding.playerContainer.addView(
                    PlayerView(context, playerController).apply {
                        onFirstFrame = { PreviewLambda(previewView, 2)() }
                        onEnded = { PreviewLambda(previewView, 3)() }
                        onPlayerStopped = { PreviewLambda(previewView, 4)() }
                        // Errors release the player directly instead of going through
                        // PreviewLambda.
                        onError = { releasePlayer() }
                    }
                )
                (playerController as PlayerController).setSource(playerSource)
            }
        } else {
            // The callback must be registered before play, because PlayerManager asks it for the
            // video view.
            PlayerManager.setPlayerManagerCallback(PreviewPlayerViewProvider(previewView))

            // lifecycle of the current video view, if there is one
            val lifecycle =
                previewView.binding.playerContainer.children.firstOrNull()?.getOrCreateViewLifecycle()

            // The lifecycle is null when the container has no child yet, for example on the first
            // preview.
            PlayerManager.play(
                dataSource,
                PreviewPlayerListener(
                    previewView,
                    lifecycle
                )
            )
        }
    }
}
