/*
 * Reacts to a previous/current value pair for SessionsPlayerViewModel; switchCount 0 reads them as
 * FirstFrameState changes, and any other value as an Int and a SelectedChannelsTab.
 */
package app.player3

import media.PlaybackState
import app.player7.ResumeEvent
import kotlinx.coroutines.launch
import net.soldenia.core.services.player.v2.FirstFrameState
import net.soldenia.core.services.player.v2.isActive

class ViewModelCallback(val switchCount: Int, val player3: SessionsPlayerViewModel) : Function2<Any?, Any?, Unit> {
    override fun invoke(prev_: Any?, current: Any?) {
        when (switchCount) {
            0 -> {
                val previous = prev_ as FirstFrameState?
                val newState = current as FirstFrameState
                // True only on entering PLAYING while the player is ready; a null previous counts
                // as a change, so the first PLAYING state also qualifies.
                val becamePlaying =
                    player3.livePlayer.isPlayerReady() &&
                        newState.state == PlaybackState.PLAYING &&
                        newState.state != previous?.state
                if (becamePlaying) {
                    val live = player3.livePlayer
                    live.progressJobs.add(live.scope.launch { live.trackPlayback() })
                }
                // Unpausing while active flags the source as changed, unless the event is a
                // ResumeEvent; a known previous paused state is required.
                if (!newState.isPaused && previous != null && previous.isPaused &&
                    newState.event !is ResumeEvent && isActive(newState.state)
                ) {
                    player3.setSourceChanged(true, true)
                }
            }
            else -> {
                player3.selectChannel(prev_ as Int, current as SelectedChannelsTab)
                player3.startSessions()
            }
        }
    }
}
