package app.recording

import net.soldenia.core.repository.DiffusionRepository

/**
 * loadLiveProgram calls this inside withContext(ioDispatcher), so it runs off the caller's context.
 */
internal suspend fun RecordingPresenter.fetchDiffusionDetails(diffusionId: String) = DiffusionRepository.getDiffusionDetails(diffusionId)
