/*
 * Fetches the details of a diffusion by id from DiffusionRepository.
 */
package moreinfo

import net.soldenia.core.repository.DiffusionRepository

internal suspend fun loadDiffusionDetails(diffusionId: String) = DiffusionRepository.getDiffusionDetails(diffusionId)
