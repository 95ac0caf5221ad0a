package scope

import androidx.lifecycle.lifecycleScope
import app.callbacks.PurchaseCodeFragment
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.PurchaseCodeStore

/**
 * The coroutine scope of a purchase-code screen (its lifecycle scope): the check that a purchase
 * code exists starts in [launchContext], asks [store], and the screen's follow-up runs in
 * [callbackContext], the main thread.
 */
class FragmentScope(val fragment: PurchaseCodeFragment<*>) : CoroutineScope by fragment.lifecycleScope {
    val launchContext: CoroutineContext = EmptyCoroutineContext
    val store = PurchaseCodeStore
    val callbackContext: CoroutineContext = Dispatchers.Main
}
