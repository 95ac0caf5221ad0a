/*
 * Forwards a live recording request, with optional start and end margins, to UserRepository.
 */
package app.recording

import net.soldenia.core.repository.UserRepository

internal suspend fun RecordingPresenter.recordLive(diffusionId: String, startMargin: Int?, endMargin: Int?) =
    UserRepository.recordLive(diffusionId, startMargin, endMargin)
