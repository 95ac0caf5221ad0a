package app.restart

import androidx.compose.runtime.Composer
import app.ui.support.UiSupport
import runtime.ComposerUtils

/** Recomposes UiSupport.TopBarScreen (kind 2) with the values and flags of its first call. */
class RestartWithAction(
    private val flag: Boolean,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        UiSupport.TopBarScreen(flag, onBack, composer, ComposerUtils.updateChangedFlags(changed or 1))
    }
}
