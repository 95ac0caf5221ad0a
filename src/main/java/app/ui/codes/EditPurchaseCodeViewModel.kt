/*
 * Backs the purchase-code editing screen. It hands its activity, as the view, and fixed IO,
 * Default and Main dispatchers to the shared base. It holds a retry policy whose state is saved
 * through shared preferences. It turns API errors into screen updates or into a switch to the
 * code-creation screen.
 */
package app.ui.codes

import android.content.Intent
import actions.ActionsParser
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService

class EditPurchaseCodeViewModel(
    val activity: EditPurchaseCodeActivity
) : PurchaseCodeBaseViewModel(
    activity,
    UserRepository,
    Dispatchers.IO,
    Dispatchers.Default,
    Dispatchers.Main
) {
    /**
     * The policy gets a writer and a reader for the stored ban-lift date.
     */
    val retryPolicy = RetryDelay(
        { SharedPrefService.writePurchaseCodeBanLiftDate(it) },
        { SharedPrefService.readPurchaseCodeBanLiftDate() }
    )

    override val view: RepositoryCallback
        get() = activity

    suspend fun handleError(e: ApiException?) {
        // A null exception has a null code, so it reaches the else branch and is passed to
        // showError as null.
        when (e?.code) {
            "bad_purchase_code" -> {
                // A missing attempt count counts as zero.
                val attemptsLeft = e?.badPurchaseCode?.attemptsLeft ?: 0
                // With no attempts left, the delay before the next try comes from the retry policy
                val remainingDelay = if (attemptsLeft != 0) {
                    0L
                } else {
                    retryPolicy.scheduleDelay(e?.badPurchaseCode?.waitTime)
                }
                activity.showAttemptsLeft(attemptsLeft, remainingDelay)
            }
            "undefined_purchase_code" -> {
                ActionsParser.showToast(activity, activity.getString(R.string.settings_change_purchase_code_undefined_purchase_code_error), false)
                // Starting the creation screen and then finishing this one means Back does not
                // return here.
                activity.startActivity(Intent(activity, CreatePurchaseCodeActivity::class.java))
                activity.finish()
            }
            else -> activity.showError(e)
        }
    }
}
