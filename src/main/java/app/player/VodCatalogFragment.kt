/*
 * Shows the VOD catalogue as a vertical grid of collection rows and tracks which row the D-pad has
 * selected. onViewCreated must run first, because it creates the presenter and the adapter. It
 * wires one VodItemClickHandler with action 0 as the focus callback and one with action 1 as the
 * click callback. Each onResume reloads the collections in the presenter's coroutine scope,
 * fetching on its IO dispatcher and mapping on its default dispatcher, then fills the adapter or
 * shows the empty-state group. Key handling, tab selection and reload all move selectedPosition,
 * and they scroll the grid with it.
 */
package app.player

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.analytics.events.EventKey
import app.analytics.events.VodCatalog
import by.kirich1409.viewbindingdelegate.viewBinding
import app.core.misc.resolveCollectionItems
import app.core.misc.resolvePartnerResponse
import logging.Logger2
import screen.ContainerType
import screen.KeyHandleResult
import app.player5.TvPlayerSourceBuilder
import app.player7.ParentalControl
import app.ui.base.NavigationHost
import app.vod.mapping.toDisplayType
import app.vod.VodItem2
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodCatalogBinding
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItemType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.player.v2.PlayerPipManager

class VodCatalogFragment : HiltFragment(0), NavigationHost {
    override fun getEventKey(): EventKey = VodCatalog.VOD_CATALOG

    /**
     * Index of the selected row. getTab keeps it between 0 and the last adapter index, and
     * isTabSelectable and reload reset it to 0.
     */
    var selectedPosition: Int = 0
    @Inject
    lateinit var playerPipManager: PlayerPipManager
    @Inject
    lateinit var playerController: ParentalControl
    @Inject
    lateinit var playerSourceBuilder: TvPlayerSourceBuilder

    /**
     * Set in onViewCreated. Calling getPresenter, and so onResume, before that throws.
     */
    private lateinit var presenter: VodCatalogPresenter
    val binding: FragmentVodCatalogBinding by viewBinding(FragmentVodCatalogBinding::bind)
    lateinit var catalogAdapter: VodCatalogAdapter
    /**
     * Action 0 forwards the focused item's image and action 1 opens the item. Both are built with
     * the fragment before it has a view.
     */
    val itemClickHandler = VodItemClickHandler(this, 0)
    val groupClickHandler = VodItemClickHandler(this, 1)

    override fun getOverlayView(): View = binding.root

    // 19 and 20 are the D-pad up and down key codes
    override fun getTab(key: Int): KeyHandleResult {
        // Up on row 0 returns NOTHANDLED. Every other case returns TOSUPER, including down on the
        // last row and keys other than up and down. Example: with 3 rows at position 2, down
        // leaves it at 2 because 2 is not below 3 - 1.
        when (key) {
            19 -> {
                val current = selectedPosition
                if (current == 0) return KeyHandleResult.NOTHANDLED
                selectedPosition = current - 1
            }
            20 -> {
                val current = selectedPosition
                val itemCount = catalogAdapter.items.size
                if (current < itemCount - 1) {
                    selectedPosition = current + 1
                }
            }
        }
        return KeyHandleResult.TOSUPER
    }

    /**
     * Returns false when the first row is already selected. Otherwise it moves the selection back
     * to row 0, scrolls the grid to the top and returns true.
     */
    override fun isTabSelectable(): Boolean {
        val current = selectedPosition
        if (current <= 0) {
            return false
        }
        if (current > 0) {
            selectedPosition = 0
            binding.grid.scrollToPosition(0)
        }
        return true
    }

    override fun reload() {
        selectedPosition = 0
        binding.grid.scrollToPosition(0)
    }

    override fun getContainer(): ContainerType = ContainerType.MIDDLE_CONTAINER

    override fun getPresenter(): VodCatalogPresenter = presenter

    /**
     * The grid and the empty-state group are never shown together, and the hidden one is GONE so
     * it takes no layout space.
     */
    fun setGridVisible(visible: Boolean) {
        binding.grid.visibility = if (visible) View.VISIBLE else View.GONE
        binding.group.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        val catalogPresenter = getPresenter()
        Log.v("VodCatalogPresenter", "getCollections")
        // The load runs as a coroutine, so onResume goes on to the trailer loop below without
        // waiting for it.
        catalogPresenter.launch {
            val lines: List<VodCollection>? = withContext(catalogPresenter.ioDispatcher) {
                // Cine-only accounts show the partner portal lines instead of the VOD home
                if (!SharedPrefService.hasFeature(Feature.OQEE_CINE_ONLY)) {
                    return@withContext VodRepository.getVodHome()
                }
                // The lines are null, and the load stops with an error log, when no provider is
                // found for this service name, when it has no portal id, or when the partner
                // portal request returns null.
                val provider = VodProviderService.getVodProviderByServiceName("freeavod")
                    ?: return@withContext null
                val portalId = provider.portalId ?: return@withContext null
                val response = VodRepository.getVodPartnerPortal(portalId)
                if (response != null) {
                    response.resolvePartnerResponse()
                }
                // Stores the partner's provider id and portal id on the presenter.
                // VodItemClickHandler reads them back as service and preferences when an item
                // opens.
                catalogPresenter.service = response?.provider?.id
                catalogPresenter.preferences = portalId
                response?.lines
            }
            if (lines == null) {
                Logger2.error("VodCatalogPresenter", "[getCollections] failed to get Vod Home", null)
                return@launch
            }

            val collections = withContext(catalogPresenter.defaultDispatcher) {
                // Entries of UNKNOWN type are dropped before resolveCollectionItems, and
                // collections failing isValidCollection are removed afterwards.
                lines.map { collection ->
                    val entries = collection.entries?.filter { it.type != VodItemType.UNKNOWN }
                    collection.copy(entries = entries).resolveCollectionItems()
                }.filter { it.isValidCollection() }
                    .map { collection ->
                        val displayType = collection.type?.toDisplayType()!!
                        // Each entry becomes a VodItem2 from the first field that is set, in this
                        // order: adult section, vod, portal, then group or grid. An entry with
                        // none of these is dropped. Adult, vod and portal items take a display
                        // type that may be null, while group and grid items take the row's
                        // displayType.
                        val items = collection.entries?.mapNotNull { item ->
                            when {
                                item.adultSection != null -> {
                                    val pictures = item.pictures
                                    val adultSection = item.adultSection
                                    val itemDisplayType = collection.type?.toDisplayType()
                                    VodItem2(pictures, adultSection, itemDisplayType)
                                }
                                item.vod != null -> {
                                    val pictures = item.pictures
                                    val vod = item.vod
                                    VodItem2(pictures, vod, collection.type?.toDisplayType())
                                }
                                item.portal != null -> {
                                    val pictures = item.pictures
                                    val portal = item.portal
                                    VodItem2(pictures, portal, collection.type?.toDisplayType())
                                }
                                item.group == null && item.grid == null -> null
                                else -> VodItem2(item.pictures, item.group, item.grid, displayType)
                            }
                        } ?: emptyList()
                        // A collection with null entries gives a row with no items.
                        Triple(collection.title, displayType, items)
                    }
            }

            val catalogView = catalogPresenter.view
            // With no rows left, the empty-state group is shown and the adapter keeps its previous
            // items.
            if (collections.isEmpty()) {
                catalogView.setGridVisible(false)
                return@launch
            }
            catalogView.catalogAdapter.items = collections
            catalogView.catalogAdapter.notifyDataSetChanged()
            catalogView.setGridVisible(true)
        }

        // Walks only the rows attached to the grid right now. For each trailer row whose front
        // fader is visible and that has a trailer item, it schedules the trailer to play again.
        val itemCount = binding.grid.childCount
        for (index in 0 until itemCount) {
            val childView = binding.grid.getChildAt(index)
            if (childView == null) throw IndexOutOfBoundsException()
            val childViewHolder = binding.grid.getChildViewHolder(childView)
            if (childViewHolder is VodCatalogTrailerViewHolder) {
                if (childViewHolder.frontFader.visibility == View.VISIBLE) {
                    val trailerItem = childViewHolder.trailerItem
                    if (trailerItem != null) {
                        childViewHolder.scheduleTrailerPlay(trailerItem)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter's callbacks and the retry button both rely on this presenter.
        presenter = VodCatalogPresenter(this)

        val catAdapter = VodCatalogAdapter(
            onCatalogItemFocus = itemClickHandler,
            onCatalogItemClick = groupClickHandler,
            playerController = playerController,
            playerSourceBuilder = playerSourceBuilder,
            playerPipManager = playerPipManager
        )
        catalogAdapter = catAdapter

        binding.grid.apply {
            setHasFixedSize(true)
            adapter = catAdapter
            // Both alignment offsets are 0 percent, so the focused row is aligned to the top edge
            // of the grid's window.
            setItemAlignmentOffsetPercent(0f)
            setWindowAlignmentOffsetPercent(0f)
            // The divider is added only when the drawable resolves.
            context.getDrawable(R.drawable.row_divider)?.let { drawable ->
                addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(drawable)
                    }
                )
            }
        }

        binding.emptyContent.apply {
            updatePlaying(true)
            setTitle(R.string.empty_quick_boutique)
            setDescription(R.string.empty_boutique)
        }

        // The retry button runs the collection fetch again in the presenter's scope.
        binding.button.apply {
            setText(R.string.empty_see_tv_programs)
            setOnClickListener { Log.v("VodCatalogPresenter", "getCollections"); presenter.launch { presenter.fetchCollections() } }
        }
    }
}
