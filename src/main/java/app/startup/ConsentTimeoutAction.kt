/*
 * Acts as a consent watchdog: once invoked it suspends five seconds, then logs a possible hang,
 * clears the stored consent and makes the view model navigate to the splash screen.
 */
package app.startup

import kotlinx.coroutines.delay
import startup.StartScreen
import app.log.logError
import net.soldenia.core.services.ConsentService
import kotlin.time.Duration.Companion.seconds

class ConsentTimeoutAction(private val presenter: SplashViewModel) {

    suspend operator fun invoke() {
        delay(5.seconds)
        val e =
            Exception("Possible hang in consent check process")
        logError("SplashPresenter", "requestConsent: More than 5 seconds without answers", e)
        ConsentService.clearConsent()
        // Set before navigating, so the view model stops treating consent as pending.
        presenter.consentPending = false
        presenter.navigateTo(StartScreen.SPLASH_SCREEN)
    }
}
