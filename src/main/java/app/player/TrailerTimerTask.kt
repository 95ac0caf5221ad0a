/*
 * Runs delayed work on a java.util.Timer thread, with kind deciding what subject and argument are
 * cast to. Kind 0 starts the catalog trailer for the item it was scheduled with, after posting to
 * the holder's view thread. Kind 1 reports that the current live program ended and requests a
 * program timer for the activity's channel. Any other kind launches a category preview trailer
 * load on the presenter's default dispatcher.
 */
package app.player

import android.util.Log
import app.content.ContentItem2
import app.dispatch3.PlayerStreamData
import app.dispatch3.ProgramTimerRequest
import app.preview.LoadTrailerCoroutine
import deviceutils.DpConverter
import actions.ActionsParser
import app.vod.VodItem2
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import java.util.TimerTask

class TrailerTimerTask(
    private val kind: Int,
    private val subject: Any,
    private val argument: Any
) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = subject as VodCatalogTrailerViewHolder
                holder.itemView.post {
                    // Skipped when stopTrailer ran meanwhile, or another item was scheduled.
                    if (holder.trailerTimer == null || holder.trailerItem !== argument) return@post
                    // Any earlier start job is cancelled before a new one replaces it in playJob.
                    holder.playJob?.cancel()
                    // While PiP playback is entering or active, the request is dropped rather than
                    // delayed.
                    if (!PlayerManager.isInPipMode() && !holder.playerPipManager.isPipEnteringOrActive()) {
                        holder.playJob = holder.launch { TrailerPlaybackStarter(argument as VodItem2, holder).start() }
                    } else {
                        Log.i("VodCatalogTrailerViewHolder", "Play request was canceled because a PiP playback is in progress")
                    }
                }
            }
            1 -> {
                // The report and the timer request need both that something is playing and that
                // pairOrNull yields a diffusion and channel id pair.
                if (PlayerManager.isPlaying()) {
                    val info = subject as PlayerStreamData
                    ActionsParser.pairOrNull(info.diffusionId, info.channelId)?.let { (diffusionId, channelId) ->
                        val activity = argument as LivePlayerActivity
                        PlayerStatsReporter.reportCurrentLiveProgramHasEnded(diffusionId, channelId)
                        activity.channelNumber?.let {
                            val handler = activity.presenter
                            handler.launch(block = ProgramTimerRequest(handler, it.toInt(), null))
                        }
                    }
                }
            }
            else -> {
                val preview = subject as CategoryPreview
                // The preview trailer load is skipped when previews are disabled for the preview's
                // context.
                if (!DpConverter.isPreviewDisabled(preview.context)) {
                    val presenter = preview.presenter
                    presenter.launch(presenter.defaultDispatcher) { LoadTrailerCoroutine(argument as ContentItem2, presenter).run() }
                }
            }
        }
    }
}
