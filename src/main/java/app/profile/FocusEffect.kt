package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The profile screen's effect, keyed on the editing flag: once editing starts, the name field
 * (the field that focusRequester is attached to) takes the focus.
 */
class FocusEffect(
    private val focusRequester: FocusRequester,
    private val editing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (editing.value) {
            focusRequester.requestFocus()
        }
    }
}
