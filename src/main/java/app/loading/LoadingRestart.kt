package app.loading

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.support.UiSupport
import runtime.ComposerUtils

/** Recomposes UiSupport.EmptyStateScreen (kind 0), the loading screen, with its modifier and flags. */
class LoadingRestart(
    private val modifier: Modifier?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        UiSupport.EmptyStateScreen(modifier, composer, ComposerUtils.updateChangedFlags(changed or 1))
    }
}
