package app.restart

import androidx.compose.runtime.Composer
import app.ui.support.UiSupport
import runtime.ComposerUtils

/** Recomposes UiSupport.DiagnosticsScreen (kind 6) with the values and flags of its first call. */
class RestartWithTwoActions(
    private val flag: Boolean,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        UiSupport.DiagnosticsScreen(flag, firstAction, secondAction, composer, ComposerUtils.updateChangedFlags(changed or 1))
    }
}
