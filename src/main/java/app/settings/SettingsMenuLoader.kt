/*
 * Builds the chosen menu's fragment on `presenter.dispatcher`, then passes it, including a null
 * result, to `presenter.showFragmentCoroutine` on `presenter.service`, strictly in that order.
 */
package app.settings

import android.content.Context
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import kotlinx.coroutines.withContext

class SettingsMenuLoader(
    private val presenter: SettingsPresenter,
    private val context: Context,
    private val menu: GeneratedTypeSwitchMap,
) {
    suspend operator fun invoke() {
        val settingsFragment = withContext(presenter.dispatcher) {
            SettingsMenuBuilder(presenter, context, menu)()
        }
        withContext(presenter.service) {
            presenter.showFragmentCoroutine(settingsFragment)
        }
    }
}
