/*
 * Suspend wrapper that passes an ApiException unchanged to handleError.
 */
package app.subscription

import net.soldenia.core.repository.ApiException

internal suspend fun SubscriptionViewModel.handleErrorCoroutine(apiException: ApiException) {
  handleError(apiException)
}
