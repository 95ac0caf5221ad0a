/*
 * Loads the MyList groups on the default dispatcher and turns them into list items in two passes
 * on the IO dispatcher. It then builds display items and hands them to the owning
 * HomeMyListFragment, or shows that fragment's empty state instead. Every exit, including a
 * return, an error or a cancellation, ends the fragment's loading state through the finally block.
 */
package app.mylist

import android.util.Log
import app.content.ContentItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Chargement + construction de la liste MyList (groups → items UI).
 */
internal class HomeMyListLoader(
    private val vm: MyListPagePresenter,
    private val myListType: MyListType,
) {
    suspend fun load() {
        try {
            val myList = withContext(vm.defaultDispatcher) {
                vm.fetchMyListGroups()
            }

            // A null response ends loading and returns early, and the finally block then calls
            // cancelLoading a second time.
            if (myList == null) {
                Log.w("HomeMyListPresenter", "MyList response is null")
                (vm.owner as HomeMyListFragment).cancelLoading()
                return
            }

            // When the type has no handler of its own, items pass through unchanged.
            val cardItemHandler: (ContentItem?) -> ContentItem? = myListType.cardItemHandler ?: { it }

            // get data to display
            val groupItems = withContext(vm.ioDispatcher) {
                myList.toListItems(cardItemHandler)
            }
            val itemToDisplay = withContext(vm.ioDispatcher) {
                // The second pass takes the first pass's result as input, so the two steps must
                // run in this order.
                myList.toSecondPass(cardItemHandler, groupItems)
            }

            // Display goes ahead when either pass yields items, but only the first-pass items go
            // into buildDisplayItems.
            if (groupItems.isNotEmpty() || itemToDisplay.isNotEmpty()) {
                val displayItems = withContext(vm.ioDispatcher) {
                    vm.buildDisplayItems(groupItems)
                }
                if (displayItems.isEmpty()) {
                    Log.i("HomeMyListPresenter", "Error while transforming data, display empty view instead")
                    (vm.owner as HomeMyListFragment).showEmptyState(myListType)
                } else {
                    (vm.owner as HomeMyListFragment).showItems(displayItems)
                }
            } else {
                Log.i("HomeMyListPresenter", "Missing information to show my list content, display empty view instead")
                (vm.owner as HomeMyListFragment).showEmptyState(myListType)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates and is not turned into an
            // empty state.
            throw e
        } catch (e: Throwable) {
            // Any other failure is logged and falls back to the empty state instead of
            // propagating.
            Log.e("HomeMyListPresenter", "Error loading MyList", e)
            (vm.owner as HomeMyListFragment).showEmptyState(myListType)
        } finally {
            (vm.owner as HomeMyListFragment).cancelLoading()
        }
    }
}
