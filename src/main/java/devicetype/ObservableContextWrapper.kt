/*
 * Context wrapper that carries a recommendations flag, starting false, and a ChangeHandler built
 * on the wrapper itself.
 */
package devicetype

import android.content.Context
import android.content.ContextWrapper
import app.tasks.ChangeHandler
import kotlinx.coroutines.flow.MutableStateFlow

class ObservableContextWrapper(context: Context) : ContextWrapper(context) {
    val _isInRecommendationsFlow = MutableStateFlow(false)
    /**
     * Points to the same MutableStateFlow as the underscored property, so both names read and
     * write one value.
     */
    val isInRecommendationsFlow = _isInRecommendationsFlow
    val changeHandler = ChangeHandler(this, 8)
}
