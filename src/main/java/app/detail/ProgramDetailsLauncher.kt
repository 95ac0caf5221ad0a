package app.detail

import Za.f0_2
import app.tv.ui.PlayerChannelData

/**
 * Runs in the caller's coroutine, so cancelling the holder's job ends it.
 */
internal suspend fun launchProgramDetails(self: ProgramViewHolder, item: PlayerChannelData) {
    f0_2.j(f0_2.l(self.scrollStateFlow)) {
        collectProgramDetails(it, self, item)
    }
}
