package app.dispatch3

import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * The live player screen's actions that its player listener and inactivity dialog hand on, chosen
 * by kind: 2, the stream needs a subscription (the screen opens the channel's subscription
 * deeplink); 4, the inactivity dialog timed out (the screen closes); 5, the dialog was dismissed
 * by a key (the inactivity timer starts again).
 */
class LivePlayerAction(private val activity: LivePlayerActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> activity.openCanalPlusSubscription()
            4 -> activity.finish()
            5 -> activity.resetInactivityTimer()
            else -> throw IllegalStateException("LivePlayerAction kind $kind")
        }
    }
}
