package app.cydaza

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun CydaZaViewModel.checkRateLimitRemainingTime() {
    val remainingTime = codeLock.remainingDelay()
    // Waits only while a lockout remains; zero or less means none.
    if (remainingTime > 0) {
        withContext(mainDispatcher) {
            banLiftCoroutine(remainingTime)
        }
    }
}

/** Starts the lockout of [remainingTime] ms on the view model's screen, through [BanLiftCoroutine]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun CydaZaViewModel.banLiftCoroutine(remainingTime: Long) {
    coroutineScope(BanLiftCoroutine(this, remainingTime, null) as suspend CoroutineScope.() -> Any?)
}
