/*
 * Waits 1500 ms (REFRESH_RIGHTS_DELAY) on the presenter's default dispatcher, then refreshes the
 * rights token; any exception from the refresh is logged and swallowed, so the caller never sees
 * it.
 */
package app.subscription

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.RightsToken

internal suspend fun rightsRefreshLauncher(presenter: SubscriptionViewModel) {
    withContext(presenter.defaultDispatcher) {
        delay(UnsubscribeCodeFragment.REFRESH_RIGHTS_DELAY)
        try {
            (presenter.mainDispatcher as RightsToken).refresh(false)
        } catch (e: Exception) {
            Log.e("UnsubscribePresenter", "Failed to refresh RightsToken", e)
        }
    }
}
