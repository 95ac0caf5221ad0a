package app.filter2

import android.util.Log
import app.content.CategoryLineItem
import app.content.ContentItem
import tiles.PosterItem
import app.mylist.MyListType as ListType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private const val TAG = "MyListSectionPresenter"

/**
 * The coroutine body that loads [section] with [presenter], in the form its launchers take; the
 * continuation argument of the compiled form is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadMyListSectionJob(
    presenter: MyListSectionPresenter,
    section: ListType,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { loadMyListSectionJob(presenter, section) }

suspend fun loadMyListSectionJob(
    presenter: MyListSectionPresenter,
    section: ListType,
) {
  // Every throwable, cancellation included, is only logged, so on failure the view keeps whatever
  // it showed before.
  try {
    // The repository read runs on IO; a null response returns without touching the view.
    val response =
        withContext(presenter.ioDispatcher) { fetchAdultGroupsJob(presenter) }
            ?: run {
              Log.w(TAG, "MyListAdult response is null")
              return
            }

    // Filtering runs on Default; an empty result shows the empty state instead of items.
    val hasRelevantContent =
        withContext(presenter.defaultDispatcher) { filterGroups(response, section) }
    if (hasRelevantContent.isEmpty()) {
      Log.i(TAG, "Missing information to show my list content, display empty view instead")
      presenter.activity.showState(section)
      return
    }

    val groups =
        withContext(presenter.defaultDispatcher) { loadAdultItemsJob(hasRelevantContent) }
    if (groups.isEmpty()) {
      Log.i(TAG, "Error while transforming data, display empty view instead")
      presenter.activity.showState(section)
    } else {
      // each section as a line of its contents, as the library page shows it (MyListPagePresenter.buildDisplayItems)
      presenter.activity.showItems(groups.map { section ->
        CategoryLineItem(section.title, section.items.mapNotNull { (if (it is PosterItem) it.vodItem else it) as? ContentItem }, section.format)
      })
    }
  } catch (e: Throwable) {
    Log.e(TAG, "Error loading MyList Adult", e)
  }
}
