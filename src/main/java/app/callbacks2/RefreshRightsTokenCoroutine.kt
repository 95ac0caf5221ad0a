/*
 * Waits 1.5 seconds, then refreshes the rights token; a failure is logged rather than thrown, and
 * the log call's Int becomes the result.
 */
package app.callbacks2

import android.util.Log
import kotlinx.coroutines.delay
import net.soldenia.core.services.TokenService

suspend fun refreshRightsToken(): Any {
    delay(1500)
    return try {
        TokenService.rightsToken.refresh(false)
        Unit
    } catch (e: Exception) {
        Log.e("VodPurchaseCodePresenter", "Failed to refresh RightsToken", e)
    }
}
