package app.recording

/**
 * loadLiveProgram calls this inside withContext(ioScope), so it runs off the caller's context.
 */
internal suspend fun RecordingPresenter.fetchDiffusionDetails(diffusionId: String) = lazyValue.value.getDiffusionDetails(diffusionId)
