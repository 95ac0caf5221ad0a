package app.replay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.UserRepository

@Parcelize
data class MyListRoute(val title: String) : ContentLoader() {
    override suspend fun load(
        crunchyDispatcher: CoroutineDispatcher,
        promotionsDispatcher: CoroutineDispatcher,
        mediaErrorSink: MediaErrorSink
    ): List<Any> {
        val myList = withContext(promotionsDispatcher) {
            // A null list counts as empty, and global entries come before adult ones, so a
            // duplicate title resolves to the global entry.
            UserRepository.getMyList().let { it?.global.orEmpty() + it?.adult.orEmpty() }
        }
        return withContext(crunchyDispatcher) {
            myList.find { title == it.title }?.buildGroupModel()?.contents ?: emptyList()
        }
    }

    override fun toString(): String = "MyList(title=$title)"
}
