/*
 * Fetches one diffusion's details through the view model's repository, returning null instead of
 * propagating any exception.
 */
package app.player.ui

import net.soldenia.core.repository.model.LiveItem

class DiffusionDetailsFetcher(
    private val viewModel: PlayerInfoViewModel,
    private val diffusionId: String
) {
    suspend fun fetch(): LiveItem? {
        return try {
            viewModel.diffusionRepository.getDiffusionDetails(diffusionId)
        } catch (_: Exception) {
            null
        }
    }
}
