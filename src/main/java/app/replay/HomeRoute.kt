/*
 * Loads the items of one home-screen row whose resolved title equals this route's title. Top
 * contents, resume content and home content are fetched in parallel on the IO dispatcher. The
 * combined work runs on the default dispatcher. The three results are cast back from their list
 * positions, mapped into rows by HomeContentMapper, and the first matching row's contents are
 * returned; with no match the result is an empty list.
 */
package app.replay

import android.util.Log
import app.content.ContentItem
import app.parental2.CydaZaActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Category
import unnamed.HomeContentMapper

@Parcelize
data class HomeRoute(val title: String) : ContentLoader() {
    override suspend fun load(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        activity: CydaZaActivity
    ): List<ContentItem> = withContext(defaultDispatcher) {
        val content =
            listOf(
                async(ioDispatcher) { FetchHomeTopContents()() },
                async(ioDispatcher) { FetchHomeResumeContent()() },
                async(ioDispatcher) {
                    // A failed home-content fetch is logged and this block yields Unit, so the
                    // cast for this slot gives null instead of failing the whole load.
                    try {
                        UserRepository.getHomeContent()
                    } catch (e: Exception) {
                        Log.e("ShowMoreGridSource.Home", "Could not get home content", e)
                    }
                }
            )
                .awaitAll()
        // The awaited list holds untyped results in launch order, so index 0, 1 and 2 must stay
        // aligned with the three async blocks above.
        val topContents = content[0] as? List<Category>
        val resumeContent = content[1] as? Category
        val homeContent = content[2] as? List<Category>
        // Row titles are resolved against the activity before comparison, so a route only matches
        // a row whose resolved text equals its title exactly.
        HomeContentMapper.mapHomeContent(topContents, resumeContent, homeContent, activity)
            .find { it.title.resolve(activity) == title }
            ?.contents ?: emptyList()
    }

    override fun toString(): String = "Home(title=$title)"
}
