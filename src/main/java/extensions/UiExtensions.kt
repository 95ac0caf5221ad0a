package extensions

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateScreen as ForceUpdateContent

/** Composables that the screens' composable bodies call with an explicit composer. */
@Suppress("UNCHECKED_CAST")
object UiExtensions {
    /**
     * Hands the back press to [onBack] while [enabled] (BackHandler). Bit 0 of [defaults] set means
     * [enabled] takes its default, true.
     */
    fun BackHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, defaults: Int) {
        val isEnabled = if ((defaults and 1) != 0) true else enabled
        val body: @Composable () -> Unit = { BackHandler(isEnabled, onBack) }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The forced-update screen; it opens the same "ARG_URL" link that [url] was read from. */
    @Suppress("UNUSED_PARAMETER")
    fun ForceUpdateScreen(url: String?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ForceUpdateContent() }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
