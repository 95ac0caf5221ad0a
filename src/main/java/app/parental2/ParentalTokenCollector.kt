package app.parental2

import app.player.deeplink.DeeplinkEventHandler
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.ParentalTokenService

class ParentalTokenCollector(private val holder: ParentalContractHolder) {
  /**
   * Suspends while the token flow runs, passing each token to the handler.
   */
  suspend fun collect(mCoroutineScope: CoroutineScope) {
    ParentalTokenService.getParentalTokenFlow(mCoroutineScope).collect(
      DeeplinkEventHandler(holder, 9)
    )
  }
}
