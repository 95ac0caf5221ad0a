package app.mylist

import app.subscription.SubscriptionViewModel

/**
 * Suspends on the repository call and returns its result unchanged.
 */
internal suspend fun SubscriptionViewModel.fetchMyListCoroutine() = repository.getMyList()
