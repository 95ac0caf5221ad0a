/*
 * Loads three home sources in parallel on the IO dispatcher, waits for all of them, maps them into
 * category lines and then switches to the main dispatcher to display them. Each fetcher catches
 * its own ordinary failures, so a source that fails reaches the mapper as null while the other
 * sources still show.
 */
package app.coroutines

import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.repository.model.Category
import unnamed.HomeContentMapper

suspend fun loadCategoriesLinesCoroutine(
    scope: CoroutineScope,
    presenter: ChannelStreamResolver,
    context: ContextWrapper,
) {
    val topContentsDeferred = scope.async(presenter.ioDispatcher) {
        topContentsCoroutine(presenter)
    }
    val homeResumeDeferred = scope.async(presenter.ioDispatcher) {
        homeResumeContentCoroutine(presenter)
    }
    val homeContentDeferred = scope.async(presenter.ioDispatcher) {
        homeContentCoroutine(presenter)
    }

    // awaitAll keeps the list order, so index 0 is the top contents, 1 the resume content and 2
    // the home content.
    val result: List<Any?> = listOf(topContentsDeferred, homeResumeDeferred, homeContentDeferred).awaitAll()

    val mapped = HomeContentMapper.mapHomeContent(
        result[0] as? List<Category>,
        result[1] as? Category,
        result[2] as? List<Category>,
        context,
    )

    OqeeApplication.instance?.logStep("HomePresenter getCategoriesLines finished, send it to main thread")
    // The adapter update touches views, so it must run on the main thread.
    withContext(presenter.mainDispatcher) {
        categoriesLinesUiContinuation(presenter, mapped)
    }
}
