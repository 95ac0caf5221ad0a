package app.focus

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

/** Focus helpers that the screens' composable bodies call with an explicit composer. */
object FocusKt {
    /** A new focus requester, stored in the composer's current slot (the body of remember { FocusRequester() }). */
    @JvmStatic
    fun rememberFocusRequester(composer: Composer): FocusRequester {
        val requester = FocusRequester()
        composer.updateRememberedValue(requester)
        return requester
    }
}
