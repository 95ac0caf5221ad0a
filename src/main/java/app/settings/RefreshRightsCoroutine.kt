package app.settings

import android.util.Log
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.services.TokenService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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

	// The message is shown on the view's dispatcher.
	withContext(service as CoroutineDispatcher) {
		showMessage(messageText)
	}
}

/**
 * The settings toggle that refreshes the rights (SettingsToggleAction case 7), as the coroutine its
 * Java caller launches. [completion] is what the caller hands it.
 */
class RefreshRightsCoroutine(
	val presenter: SettingsPresenter,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		presenter.refreshRightsCoroutine()
	}
}
