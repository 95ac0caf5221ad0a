package app.settings

import android.util.Log
import app.player.SettingsPresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.services.TokenService

internal suspend fun SettingsPresenter.refreshRightsCoroutine() {
	Log.d("SettingsPresenter", "Forcing rights refresh")
	// A failed refresh is logged and reported rather than thrown, so a message is always shown.
	val messageText = try {
		TokenService.getRightsToken().refresh(false)
		"Succès du rafraîchissement"
	} catch (e: Exception) {
		Log.e("SettingsPresenter", "Failed to refresh RightsToken", e)
		"Erreur lors du rafraîchissement"
	}

	// The message is shown on the view's dispatcher.
	withContext(view as CoroutineDispatcher) {
		showMessage(messageText)
	}
}
