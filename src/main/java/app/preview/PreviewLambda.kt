/*
 * Wraps one numbered action on a CategoryPreview as a zero-argument function, so the v2 player
 * view callbacks in StartPlaybackCoroutine can be given plain lambdas. Only action 0 produces a
 * useful result; every other action returns Unit.
 */
package app.preview

import android.view.View
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview

/**
 * Actions on the preview: 0 returns its info views, 1 fades in the cross fader,
 * 2 shows the player container, any other value releases the player.
 */
internal class PreviewLambda(
    private val previewView: CategoryPreview,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        with(previewView) {
            // StartPlaybackCoroutine passes 2 on the first frame and passes 3 and 4 on end and
            // stop, so both 3 and 4 reach the else branch and release the player.
            when (action) {
                0 -> return listOf<View>(
                    binding.categoryPreviewProgressRing,
                    binding.categoryPreviewTitle,
                    binding.categoryPreviewFirstAiring,
                    binding.categoryPreviewDesc1,
                    binding.categoryPreviewDesc2,
                    binding.categoryPreviewInfo1,
                    binding.categoryPreviewInfo2,
                    binding.categoryPreviewInfo3,
                    binding.categoryPreviewYouthThumbnail,
                    binding.categoryPreviewBadges
                )
                // The fade length is the platform's long animation time in milliseconds, read from
                // resources on each call.
                1 -> binding.crossFader.animate()
                    .alpha(1f)
                    .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                    .start()
                2 -> binding.playerContainer.visibility = View.VISIBLE
                else -> releasePlayer()
            }
        }
        // Reached by every action except 0, whose branch returns its list directly.
        return Unit
    }
}
