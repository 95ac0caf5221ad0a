/*
 * Fetches the details of one diffusion and wraps either the value or any thrown Exception in a
 * Result.
 */
package app.dispatch3

suspend fun PlaybackPlayerPresenter.diffusionDetails(diffusionId: String) =
    try {
        Result.success(diffusionRepository.getDiffusionDetails(diffusionId))
    } catch (e: Exception) {
        Result.failure(e)
    }
