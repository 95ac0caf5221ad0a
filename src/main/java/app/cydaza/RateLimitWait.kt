package app.cydaza

import kotlinx.coroutines.withContext

suspend fun CydaZaViewModel.rateLimitWait() {
    val remainingTime = flow.remainingDelay()
    // Waits only while a lockout remains; zero or less means none.
    if (remainingTime > 0) {
        withContext(mainDispatcher) {
            banLiftCoroutine(remainingTime)
        }
    }
}
