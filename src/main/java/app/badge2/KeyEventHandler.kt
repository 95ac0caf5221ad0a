package app.badge2

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * The keys of a VOD partner's page, seen before its content: Back calls [onBack] when it is
 * released. [categoryCount] is the page's number of rows; [onSearchingByVoice] switches voice
 * search, which no key of this page starts. Other keys go on to the page.
 */
class KeyEventHandler(
    val categoryCount: Int,
    val onSearchingByVoice: (Boolean) -> Unit,
    val onBack: () -> Unit,
) {
    fun handle(event: KeyEvent): Boolean {
        if (event.key != Key.Back) return false
        if (event.type == KeyEventType.KeyUp) onBack()
        return true
    }
}
