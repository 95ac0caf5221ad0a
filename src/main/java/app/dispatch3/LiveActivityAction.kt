package app.dispatch3

import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * The live screen's action after a promo's change delay (LiveDismissCoroutine, kind 0): the promo
 * token of the channel changed, so the screen reloads the channel's live data.
 */
class LiveActivityAction(private val activity: LivePlayerActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.reloadLiveStream()
            else -> throw IllegalStateException("LiveActivityAction kind $kind")
        }
    }
}
