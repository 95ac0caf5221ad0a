/*
 * Waits a delay, then looks further only if the owner's player is stopped. It reports the program
 * as ended when the wall clock minus the distance behind the live edge reaches endTimeMillis. It
 * then launches programEndWatcher again in the owner's scope and records that job in owner.jobs. A
 * player that is not stopped makes it return without reporting or relaunching.
 */
package app.player4

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.providers.TimeProvider

internal class LiveProgramEndWatcher(
    private val delayMillis: Long,
    private val endTimeMillis: Long,
    private val owner: LivePlayerViewModel,
    private val program: ProgramData
) {
    suspend operator fun invoke() {
        try {
            kotlinx.coroutines.delay(delayMillis)
            if (!owner.isStopped()) {
                return
            }
            // For example, now 100_000, live edge 50_000 and position 45_000 give 95_000, which is
            // compared with endTimeMillis.
            if (TimeProvider.currentTimeMillis -
                (owner.playerController.livePositionMs - owner.playerController.currentPosition) >= endTimeMillis
            ) {
                owner.statsReporter.reportCurrentLiveProgramHasEnded(program)
            }
            // The relaunch happens whether or not a report was sent.
            owner.jobs +=
                owner.scope.launch {
                    programEndWatcher(owner)
                }
        } catch (e: CancellationException) {
            // Cancellation ends the check without reporting.
        }
    }
}
