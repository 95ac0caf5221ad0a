package app.parental2

import app.player.intent.PlayerIntents
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.ParentalTokenService

class ParentalTokenCollector(private val holder: ParentalContractHolder) {
  /**
   * Suspends while the token flow runs, passing each token to the handler.
   */
  suspend fun collect(mCoroutineScope: CoroutineScope) {
    ParentalTokenService.getParentalTokenFlow(mCoroutineScope).collect {
      // Launches the parental intent only for a null value while a code is needed and the activity is not finishing.
      if (it == null) {
        val activity = holder.contract as CydaZaActivity
        if (activity.needsCydaZa() && !activity.isFinishing) activity.revokeLauncher.launch(PlayerIntents.parentalIntent(activity, false))
      }
    }
  }
}
