package app.dispatch3

import app.thumbnails2.ThumbnailsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import kotlin.coroutines.Continuation

/**
 * The seek thumbnails around [positionMs] (PlaybackActionHandler kind 0, the control view's scrub): [count]
 * frames of the content's thumbnails are loaded off the main thread and shown by the controls.
 * [continuation] is the compiled lambda's completion, unused.
 */
class ThumbnailsJob(
    private val presenter: PlaybackPlayerPresenter,
    private val activity: PlaybackPlayerActivity,
    private val positionMs: Long,
    private val count: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val processor = presenter.thumbnailInfo ?: return
        val tiles = withContext(presenter.ioDispatcher) { processor.getThumbnails(activity, positionMs, count) }
        withContext(presenter.mainDispatcher) {
            activity.binding.controlView.updateThumbnails(tiles.map { ThumbnailsData(it.startTimestampMs, it.image) })
        }
    }
}
