/*
 * Loads diffusion details for one id from the view model's repository, returning any Exception as
 * a failed Result instead of throwing.
 */
package app.player.deeplink

import net.soldenia.core.repository.model.LiveItem

class DiffusionDetailsFetcher(private val viewModel: PlayerDeeplinkViewModel, private val diffusionId: String) {
    suspend fun fetch(): Result<LiveItem?> {
        try {
            val details = viewModel.diffusionRepository.getDiffusionDetails(diffusionId)
            return Result.success(details)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
