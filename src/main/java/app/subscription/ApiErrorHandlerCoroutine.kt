/*
 * Forwards an ApiException to the given view model's handleError.
 */
package app.subscription

import net.soldenia.core.repository.ApiException

internal suspend fun apiErrorHandler(presenter: SubscriptionViewModel, apiError: ApiException) {
    presenter.handleError(apiError)
}
