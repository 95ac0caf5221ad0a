/*
 * Finds the "my list" group whose title equals this route's title and returns that group's content
 * items. The repository read runs on the IO dispatcher and the search runs on the default
 * dispatcher.
 */
package app.replay

import app.content.ContentItem
import app.parental2.CydaZaActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.ui.layout.LayoutUtils
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.UserRepository

@Parcelize
data class MyListRoute(val title: String) : ContentLoader() {
    override suspend fun load(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        activity: CydaZaActivity?
    ): List<ContentItem> {
        val myList = withContext(ioDispatcher) {
            // A null list becomes empty. Global entries precede adult ones, so a duplicated title
            // resolves to the global entry.
            UserRepository.getMyList().let { it?.global.orEmpty() + it?.adult.orEmpty() }
        }
        return withContext(defaultDispatcher) {
            // Only the matched entry is built into a group, and any built items that are not
            // ContentItem are dropped.
            myList.find { title == it.title }?.let { LayoutUtils.buildMyListGroup(it) }?.items?.filterIsInstance<ContentItem>() ?: emptyList()
        }
    }

    override fun toString(): String = "MyList(title=$title)"
}
