/*
 * Feeds each scroll-state value to collectProgramDetails; collecting a StateFlow never ends on its
 * own, so this runs until its job is cancelled.
 */
package app.detail

import app.tv.ui.PlayerChannelData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun launchProgramDetails(self: ProgramViewHolder, item: PlayerChannelData) {
    self.scrollStateFlow.collect {
        collectProgramDetails(it, self, item)
    }
}
