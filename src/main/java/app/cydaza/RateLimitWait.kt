package app.cydaza

import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity

suspend fun CydaZaViewModel.checkRateLimitRemainingTime() {
    val remainingTime = flow.remainingDelay()
    // Waits only while a lockout remains; zero or less means none.
    if (remainingTime > 0) {
        withContext(mainDispatcher) {
            (target as PlayerCydaZaActivity).startLockout(remainingTime)
        }
    }
}
