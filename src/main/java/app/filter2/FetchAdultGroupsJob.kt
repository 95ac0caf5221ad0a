/*
 * The adult groups of the user's list; null when the list is null.
 */
package app.filter2

suspend fun fetchAdultGroupsJob(presenter: MyListSectionPresenter) =
        presenter.userRepository.getMyList()?.adult
