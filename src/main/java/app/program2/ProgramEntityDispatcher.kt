/*
 * Loads the page for whichever id was given, then may pick a first item and start follow-up work
 * for it. Exactly one load runs, chosen in this order: channel, content, collection, and otherwise
 * the default page. When selectFocus is set, the loaded entities are sorted and the first Vod2,
 * Replay2, or Program2 that is available now decides the follow-up. That work is launched in the
 * view model's scope on its default dispatcher.
 */
package app.program2

import androidx.lifecycle.viewModelScope
import app.program.Program2
import app.program.ProgramItem
import app.program.Replay2
import app.program.Vod2
import comparators.SortComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProgramEntityDispatcher(
    private val channelId: String?,
    private val viewModel: MultiProgramViewModel,
    private val contentId: String?,
    private val collectionId: String?,
    private val selectFocus: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * This lets the dispatcher be called as a suspend function that takes a scope; the scope is
     * not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = dispatch()

    suspend fun dispatch() {
        // A channel id wins even when other ids are set; a content id loads a replay collection
        // page, not a content page.
        if (channelId != null) {
            viewModel.loadContentPage(channelId)
        } else if (contentId != null) {
            viewModel.loadReplayCollectionPage(contentId)
        } else if (collectionId != null) {
            viewModel.loadCollectionPage(collectionId)
        } else {
            viewModel.loadDefaultPage()
        }
        if (selectFocus) {
            // The entities are read right after the load finishes, so they reflect the page loaded
            // above.
            val values = viewModel.entities.value.values
            val sorted = values.sortedWith(
                SortComparator<ProgramItem>(15)
            )
            // The sort order decides the choice: a Program2 that is not available now is skipped
            // even if it sorts first.
            val programItem = sorted.firstOrNull { item ->
                item is Vod2 || item is Replay2 || (item is Program2 && item.isAvailableNow())
            }
            if (programItem != null) {
                when (programItem) {
                    is Vod2 -> {
                        // Each follow-up runs in a new coroutine, so dispatch returns without
                        // waiting for it.
                        viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                            (PageLoadCoroutine(programItem, viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
                        }
                    }

                    is Replay2 -> {
                        viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                            viewModel.emitCategoryResult(programItem)
                        }
                    }

                    is Program2 -> {
                        // This local shadows the class's channelId and is null when the program
                        // has no channel.
                        val channelId = programItem.channel?.id
                        viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                            viewModel.loadLocalChannelNumber(channelId)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
