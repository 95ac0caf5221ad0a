package app.parental

import android.content.Intent
import app.drm.ParentalFragment
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity

/**
 * Answers the parental events of [fragment]'s screen: while the screen needs the parental code
 * and is not closing, requestCode opens the code entry, whose token or refusal comes back through
 * the primary launcher (ParentalTokenResultCallback kind 0).
 */
class ParentalTokenBlock(private val fragment: ParentalFragment) : suspend (ParentalEvents) -> Unit {
    override suspend fun invoke(event: ParentalEvents) {
        val activity = fragment.activity
        if (event == ParentalEvents.requestCode && fragment.isReady() && !activity.isFinishing) {
            fragment.primaryLauncher.launch(Intent(activity, PlayerCydaZaActivity::class.java))
        }
    }
}
