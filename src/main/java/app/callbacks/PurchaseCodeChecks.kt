package app.callbacks

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import scope.FragmentScope

/**
 * What a purchase-code screen does when the account has no purchase code: the code creation
 * screen opens. The continuation is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CheckFailedTask(scope: FragmentScope, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { scope.fragment.launchPurchaseCode() }

/**
 * The result of the code creation screen that a purchase-code screen opened (kind 1): a code that
 * wasn't created leaves the purchase-code screen, through the back stack when it has entries.
 */
class ResultCallback(private val fragment: PurchaseCodeFragment<*>, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (kind != 1) return
        Log.d("PurchaseCodeFragment", "Result for create purchase code request: ${result.resultCode}")
        if (result.resultCode == Activity.RESULT_OK) return
        val fragmentManager = fragment.activity?.supportFragmentManager
        if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            return
        }
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
