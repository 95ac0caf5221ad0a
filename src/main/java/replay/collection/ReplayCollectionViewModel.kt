/*
 * Builds `Replay2` items for a replay collection page from page entities, and starts page loads on
 * the view model's scope. `fetchEntities` loads the channel list on the IO dispatcher. It then
 * keeps only replay entities that can be reached through a portal or a deeplink. Each kept entity
 * is paired with the channel of its portal before the item is built. `fetchCollection` either
 * reports a loading error or hands both parts of the loaded pair to `updateContent`. `onEvent` and
 * `refreshCollection` launch their work on the default dispatcher.
 */
package replay.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import app.program.ProgramItem
import app.program.Replay2
import app.program2.MultiPageViewModel
import util.NameChangedEvent
import app.util.adapter.ModelHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.page.Entity
import net.soldenia.core.repository.model.page.SegmentationLogicalType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService

class ReplayCollectionViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    val channelEpgService: ChannelEpgService,
    private val portalService: PortalService,
    val pageRepository: PageRepository,
    subscriptionRepository: SubscriptionRepository,
    savedStateHandle: SavedStateHandle,
) : MultiPageViewModel() {
    val collectionLogicalType: SegmentationLogicalType = SegmentationLogicalType.COLLECTION_REPLAY
    val subscriptionHelper = ModelHolder(subscriptionRepository, ioDispatcher)

    /**
     * Null when the saved state has no value under this key; `refreshCollection` passes it on
     * unchanged.
     */
    private val replayCollectionId = savedStateHandle.get<String>("REPLAY_COLLECTION_ID_KEY")

    override suspend fun fetchEntities(blockKey: String, entities: Map<String, Entity>): Map<String, Replay2> {
        // The channel list is loaded once per call and then searched for every entity.
        val channels = withContext(ioDispatcher) {
            LoadChannelsSuspendLambda(this@ReplayCollectionViewModel).invoke()
        }

        // The result keeps the input keys but drops entries. For example, with three entities
        // where one has type "live", at most two entries remain.
        return entities.mapNotNull { (k, entity) ->
            val entityReplay = entity.takeIf { it.type == "replay" }?.replay ?: return@mapNotNull null

            val portal = entityReplay.portalId
                ?.let { portalService.getPortalById(it) }

            // An entity with a deeplink is kept even when its portal id is missing or unresolved.
            if (portal == null && entityReplay.deeplink.isNullOrEmpty()) {
                Log.e("ReplayCollectionDetailsViewModel", "Portal not found and no deeplink available. replayId: ${entityReplay.id} portalId: ${entityReplay.portalId}")
                return@mapNotNull null
            }

            // When `portal` is null, the comparison is made against null, so only a channel with a
            // null id would match.
            val channel = channels.find { it.id == portal?.channelId }

            // Every item built in one call receives the same `blockKey` as its id, not its own map
            // key.
            val replay = NameChangedEvent.createReplay(
                id = blockKey,
                entity = entity,
                entityReplay = entityReplay,
                playReplay = ::playReplay,
                subscribeCallback = ::subscribeChannel,
                channelData = channel,
                portal = portal,
            )

            // `createReplay` may return null, and such entries are left out of the map.
            if (replay == null) {
                null
            } else {
                k to replay
            }
        }.toMap()
    }

    suspend fun fetchCollection(collectionId: String) {
        val result = withContext(ioDispatcher) {
            FetchReplayCollectionDetails(this@ReplayCollectionViewModel, collectionId).invoke()
        }

        // A null result from the details load becomes a loading error instead of content.
        if (result == null) {
            emitLoadingError()
        } else {
            updateContent(result.first, result.second)
        }
    }

    override fun onEvent(entity: ProgramItem) {
        // Runs on the default dispatcher in `viewModelScope`, so the load is cancelled when the
        // view model is cleared.
        viewModelScope.launch(defaultDispatcher) {
            LoadPageContentSuspendLambda(entity, this@ReplayCollectionViewModel).invoke()
        }
    }

    fun refreshCollection() {
        viewModelScope.launch(defaultDispatcher) {
            LoadPageSuspendLambda(this@ReplayCollectionViewModel, replayCollectionId).invoke()
        }
    }
}
