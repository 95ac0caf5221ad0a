package app.program2

import app.util.adapter.ModelHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.ProgramEvent
import app.program.ProgramItem as MultiProgramContent
import app.program.ProgramItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.page.Entity
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService

/**
 * Multi-program screen: loads the content, collection or replay collection page named by the
 * activity's extras and emits the screen's program events.
 */
class MultiProgramViewModel(
    @JvmField val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val channelEpgService: ChannelEpgService,
    val sharedPrefService: SharedPrefService,
    val vodProviderService: VodProviderService,
    val tokenService: TokenService,
    val portalService: PortalService,
    val parentalTokenService: ParentalTokenService,
    val pageRepository: PageRepository,
    val userRepository: UserRepository,
    val subscriptionRepository: SubscriptionRepository,
    val savedStateHandle: SavedStateHandle,
) : MultiPageViewModel() {

    // The extras MultiProgramActivity.createIntent puts
    @JvmField val contentId: String? = savedStateHandle.get<String>("CONTENT_ID_KEY")
    @JvmField val collectionId: String? = savedStateHandle.get<String>("COLLECTION_ID_KEY")
    @JvmField val replayCollectionId: String? = savedStateHandle.get<String>("REPLAY_COLLECTION_ID_KEY")

    /** The screen's event flow, under the name some jobs use. */
    internal val _eventFlow: MutableSharedFlow<ProgramEvent> get() = eventFlow

    /** What a channel's subscribe action leads to (the programme screen's subscription loader). */
    val subscriptionHelper = ModelHolder(subscriptionRepository, ioDispatcher)

    /** The program items of the loaded page, by entity id. */
    val entities = MutableStateFlow<Map<String, ProgramItem>>(emptyMap())

    /** An entry's more information (its texts and channel, in the more-information screen). */
    override fun onEvent(item: MultiProgramContent) {
        viewModelScope.launch(defaultDispatcher) { loadChannelProgram(item) }
    }

    /**
     * Maps the page's entities to the list's items ([entities]), keyed by entity id; the page keeps those that map.
     * [contentId] is the page's id, the collection of its items.
     */
    override suspend fun fetchEntities(
        contentId: String?,
        entities: Map<String, Entity>,
    ): Map<String, Entity>? {
        val items = withContext(ioDispatcher) {
            entities.mapNotNull { (id, entity) -> toProgramItem(entity, contentId)?.let { id to it } }.toMap()
        }
        this.entities.value = items
        return entities.filterKeys { it in items }
    }

    suspend fun loadContentPage(id: String) {
        ContentDetailsLoader(this, id).load()?.let { (page, items) -> updateContent(page, items) }
            ?: showLoadingError()
    }

    suspend fun loadCollectionPage(id: String) {
        CollectionDetailsLoader(this, id).load()?.let { (page, items) -> updateContent(page, items) }
            ?: showLoadingError()
    }

    suspend fun loadReplayCollectionPage(id: String) {
        ReplayCollectionLoader(this, id).load()?.let { (page, items) -> updateContent(page, items) }
            ?: showLoadingError()
    }

    /**
     * Loads the page again after a channel's rights request found nothing to buy (the subscribe step's
     * [resolveRightsState]), as the programme screen reloads its programme then.
     */
    suspend fun resolveHolidayEntitlements() {
        ProgramEntityDispatcher(contentId, this, replayCollectionId, collectionId, false).dispatch()
    }

    /** No id was handed in: there is no page to show. */
    suspend fun loadDefaultPage() {
        showLoadingError()
    }
}
