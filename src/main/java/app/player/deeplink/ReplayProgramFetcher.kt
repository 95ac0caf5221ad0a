/*
 * Fetches the replay part of a program's details by id; an ApiException yields null, while other
 * exceptions propagate to the caller.
 */
package app.player.deeplink

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PortalProgram

class ReplayProgramFetcher(private val viewModel: PlayerDeeplinkViewModel, private val programId: String) {
    suspend fun fetch(): PortalProgram? {
        return try {
            viewModel.replayRepository.getReplayProgramDetails(programId).replay
        } catch (e: ApiException) {
            null
        }

    }
}
