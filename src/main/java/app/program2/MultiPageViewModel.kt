/*
 * Turns a loaded MultiPage into the state of a screen that shows several programs. updateContent
 * takes the page's content, or its collection when content is absent, and fetches its entities
 * through the subclass's fetchEntities. It then stores the entities and publishes a
 * MultiProgramUiState with the title, synopsis, images and segmentation. The stored entities and
 * the root ids combine into screenState, and failures go out as ShowError events on the shared
 * event flow.
 */
package app.program2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.ProgramEvent
import app.events.ShowError
import app.mapping.ItemMapper
import app.program.ProgramItem as MultiProgramContent
import app.program.UiModel
import app.ui.model.Item
import app.ui.model.SegmentationType2
import app.ui.model.SegmentedCollection
import app.ui.model.Str
import app.util.UiHelpers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.model.page.Entity
import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.SegmentationLogicalType
import net.soldenia.core.repository.model.page.SegmentedItem

/**
 * multi pages
 */
abstract class MultiPageViewModel : ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is dropped.
     */
    internal val channel = MutableSharedFlow<ProgramEvent>()

    /** flow of events */
    val requestFlow = channel.asSharedFlow()
    /** The same flow, for the jobs that emit the screen's events. */
    internal val eventFlow: MutableSharedFlow<ProgramEvent> get() = channel

    /**
     * Starts as loading, and only the success path of updateContent replaces it, so an error
     * leaves the screen loading.
     */
    private val uiState: MutableStateFlow<MultiProgramUiState> =
        MutableStateFlow(MultiProgramUiState(isLoading = true, multiProgram = null, segmented = null))
    val uiStateFlow: StateFlow<MultiProgramUiState> = uiState.asStateFlow()

    private val entities = MutableStateFlow<Map<String, Entity>>(mutableMapOf())
    private val rootIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * Recomputed whenever entities or rootIds changes; it stays active for 5000 ms after the last
     * collector leaves and starts as an empty list.
     */
    val screenState: StateFlow<List<String>> = combine(
        entities.asStateFlow(),
        rootIds.asStateFlow(),
    ) { entities, rootIds -> rootIds.findNestedPageIds(entities) }
        .stateIn(scope = viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = emptyList())

    /** The segmentation of the loaded page (UNKNOWN until a page with one loads). */
    var segmentationType: SegmentationLogicalType = SegmentationLogicalType.UNKNOWN

    abstract fun onEvent(item: MultiProgramContent)

    /**
     * A null result is treated as an empty map by updateContent.
     */
    abstract suspend fun fetchEntities(
        contentId: String?,
        entities: Map<String, Entity>,
    ): Map<String, Entity>?

    /** Fetches the entities of [multiPage] and publishes the resulting UI state. */
    suspend fun updateContent(
        multiPage: MultiPage,
        segmentedItems: List<SegmentedItem>,
    ) {
        // The error branch needs an entity map that is present but empty, or no segmented items.
        // Null segmentation or null entities do not count as empty, so such a page goes on with an
        // empty entity map.
        when {
            ((multiPage.content ?: multiPage.collection)?.segmentation?.entities
                ?.isNotEmpty() == false) || segmentedItems.isEmpty() -> {
                showLoadingError()
            }
            else -> {
                val newEntities = (multiPage.content ?: multiPage.collection)?.let { content ->
                    content.segmentation?.entities?.let { pageEntities ->
                        fetchEntities(
                            contentId = content.id,
                            entities = pageEntities,
                        )
                    }
                }.orEmpty()
                entities.value = newEntities
                val programUi = (multiPage.content ?: multiPage.collection)?.let { content ->
                    UiModel(
                        title = content.title.orEmpty(),
                        synopsis = content.globalData?.let(ItemMapper::buildItems).orEmpty(),
                        imageUrls = UiHelpers.createImageUrls(
                            content.images?.thumbnail,
                            content.images?.backdrop
                        )
                    )
                }
                val logicalType = (multiPage.content ?: multiPage.collection)
                    ?.segmentation?.logicalType
                // A page without a logical type resets the field to UNKNOWN rather than keeping
                // the previous page's value.
                segmentationType = logicalType ?: SegmentationLogicalType.UNKNOWN
                val segmentedCollection = segmentedItems.takeIf { it.isNotEmpty() }?.let {
                    // Only COLLECTION_REPLAY, SEGMENTED and SERIES give a segmented collection;
                    // any other type leaves segmented null. Items with no id are dropped, and
                    // items with no itemIds get an empty list.
                    when (logicalType) {
                        SegmentationLogicalType.COLLECTION_REPLAY -> SegmentationType2.COLLECTION_REPLAY
                        SegmentationLogicalType.SEGMENTED -> SegmentationType2.SEGMENTED
                        SegmentationLogicalType.SERIES -> SegmentationType2.SERIES
                        else -> null
                    }
                        ?.let { segmentationType2: SegmentationType2 ->
                            SegmentedCollection(
                                segmentationType2, segmentedItems.mapNotNull { segmentedItem ->
                                    Item(
                                        id = segmentedItem.id ?: return@mapNotNull null,
                                        title = segmentedItem.title?.let { title -> Str(value = title) },
                                        itemsIds = segmentedItem.itemIds.orEmpty()
                                    )
                                }
                            )
                        }
                }

                uiState.value = MultiProgramUiState(
                    isLoading = false,
                    multiProgram = programUi,
                    segmented = segmentedCollection
                )
                // Root ids are set only for a single segmented item with a null or empty title,
                // and then take every fetched entity key. With two items, or one titled item,
                // rootIds keeps its earlier value, which is empty at first, so screenState is
                // computed from the earlier root ids.
                if (segmentedItems.size == 1) {
                    if (segmentedItems[0].title.isNullOrEmpty()) {
                        rootIds.value = newEntities.keys.toList()
                    }
                }
            }
        }
    }

    /** Emits a loading error event. */
    suspend fun showLoadingError() {
        // Only an event is sent and uiState is not changed, so the screen keeps showing loading if
        // no page has loaded before.
        channel.emit(
            ShowError(
                error = OqeeError.LoadingError,
            ),
        )
    }
}
