package app.settings

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.TokenService
import settingspresenter.SettingsMenuPresenter
import kotlin.coroutines.Continuation

/**
 * The settings toggle that refreshes the rights (SettingsToggleAction case 7): the rights token is
 * reloaded. [presenter] and [completion] are what the Java caller hands it.
 */
class RefreshRightsCoroutine(
    val presenter: SettingsMenuPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TokenService.rightsToken.refresh(false)
    }
}
