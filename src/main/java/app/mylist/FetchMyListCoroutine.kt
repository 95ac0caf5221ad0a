/*
 * Fetches the my-list data, first casting the view model's repository to UserRepository.
 */
package app.mylist

import app.subscription.SubscriptionViewModel
import net.soldenia.core.repository.UserRepository

internal suspend fun SubscriptionViewModel.fetchMyListCoroutine() = (repository as UserRepository).getMyList()
