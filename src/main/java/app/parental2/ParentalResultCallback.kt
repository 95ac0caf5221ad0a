/*
 * Handles activity results for a CydaZaActivity, branching on kind: kind 0 passes result code 2 on
 * only while the screen needsCydaZa, and any other kind hands a returned token to
 * ParentalTokenService or else closes the screen.
 */
package app.parental2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.soldenia.core.services.ParentalTokenService

class ParentalResultCallback(private val screen: CydaZaActivity, private val kind: Int) :
  ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    when (kind) {
      0 -> {
        if (screen.needsCydaZa()) {
          if (result.resultCode == 2) {
            screen.setResult(2)
            screen.finish()
          }
        }
      }
      else -> {
        val token = result.data?.getStringExtra("TOKEN_CAT_5_KEY")
        // Both conditions are needed, so RESULT_OK with no token extra still closes the screen.
        if (result.resultCode == Activity.RESULT_OK && token != null) {
          screen.getCleanupHandler() as ParentalContractHolder
          ParentalTokenService.onNewParentalToken(token)
        } else {
          // No token came back: close this screen with result code 2.
          screen.setResult(2)
          screen.finish()
        }
      }
    }
  }
}
