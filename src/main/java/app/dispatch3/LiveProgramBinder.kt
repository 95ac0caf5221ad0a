package app.dispatch3

import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * Binds the programme at the played position (LiveProgramPlayCoroutine,
 * LiveResumeIfPlayingCoroutine) to the live screen's controls, once the screen is created.
 */
object LiveProgramBinder {
    @JvmStatic
    fun bind(data: PlayerStreamData, activity: LivePlayerActivity) {
        activity.runWhenCreated { activity.binding.controlView.bindProgramData(data) }
    }
}
