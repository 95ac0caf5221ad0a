/*
 * Returns early when the rights token or the server reports a parental code, and otherwise opens
 * code editing; an API failure shows a mapped error and closes the player activity.
 */
package app.cydaza

import android.util.Log
import app.actions.showError
import app.error.map
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.TokenService

/**
 * Check if parental code has already been set or open the edit code activity.
 */
suspend fun CydaZaViewModel.checkCodeAvailability() {
    // The cast throws ClassCastException if target is of any other type.
    val activity = target as PlayerCydaZaActivity
    if (TokenService.rightsToken.hasCydaZa) {
        return
    }
    try {
        val hasCydaZa = withContext(dispatcher) { fetchHasCydaZa() }
        if (hasCydaZa) return
    } catch (error: ApiException) {
        Log.e("PlayerCydaZaPresenter", "[checkCodeAvailability] caught exception: $error")
        showError(activity, error.map())
        activity.finish()
        return
    }
    activity.openEditCydaZa()
}
