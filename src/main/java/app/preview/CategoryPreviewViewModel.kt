package app.preview

import app.content.ContentItem2
import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import net.soldenia.core.repository.ApiException
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.core.services.player.v2.PlayerSourceBuilder

class CategoryPreviewViewModel(
    val categoryPreview: CategoryPreview,
    val playerSourceBuilder: PlayerSourceBuilder
) : CoroutineScopeHolder() {
    /**
     * The three dispatchers are fixed at construction to the standard Main, Default and IO pools
     * of kotlinx coroutines.
     */
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Loads [item]'s preview details and shows them (LoadPreviewCoroutine). */
    suspend fun loadDetails(item: ContentItem2?) = LoadPreviewCoroutine(item, this).run()

    /** A trailer that the API refuses is logged; the preview keeps its picture. */
    fun reportTrailerError(error: ApiException) {
        Logger2.logError("CategoryPreview", "cannot load the trailer: ${error.message}", error)
    }
}
