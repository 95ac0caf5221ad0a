package app.settings

import android.util.Log
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import kotlinx.coroutines.withContext
import net.soldenia.core.services.TokenService

internal suspend fun SettingsPresenter.refreshRightsCoroutine() {
	Log.d("SettingsPresenter", "Forcing rights refresh")
	// A failed refresh is logged and reported rather than thrown, so a message is always shown.
	val messageText = try {
		TokenService.rightsToken.refresh(false)
		"Succès du rafraîchissement"
	} catch (e: Exception) {
		Log.e("SettingsPresenter", "Failed to refresh RightsToken", e)
		"Erreur lors du rafraîchissement"
	}

	// The message is shown on the presenter's main dispatcher.
	withContext(service) {
		showMessage(messageText)
	}
}
