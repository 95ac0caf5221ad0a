/*
 * Shows a five-column grid of replay portal items and opens a collection or a replay player when
 * one is clicked. The items do not travel in the intent: createIntent parks them in the companion
 * field pendingItems. Each new instance copies that field into gridItems when it is constructed,
 * and onDestroy clears it again. On every resume the presenter loads the items for the portal id
 * on the IO dispatcher and returns them through showItems into the adapter. Without an id or
 * items, the screen shows an error and closes.
 */
package net.soldenia.androidtv.ui.replay

import analytics.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityReplayGridBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import net.soldenia.core.repository.model.PortalItemType
import parental.ParentalCodeActivity
import playback.ReplayPlayerData
import portal.CollectionItem
import portal.PortalItem
import portal.ReplayItem
import replaygrid.ReplayGridAdapter
import replaygrid.ReplayGridPresenter
import replaygrid.ReplayGridView
import toast.showToast
import toolbar.ToolbarData
import utils.logError

class ReplayGridActivity : ParentalCodeActivity<ReplayGridPresenter>(), ReplayGridView, ScreenProvider {
    companion object {
        /**
         * Shared by all instances, so createIntent must run right before the activity starts; a
         * second createIntent call before the first grid is constructed would replace the list it
         * picks up.
         */
        var pendingItems: List<PortalItem>? = null
        fun createIntent(
                context: Context,
                toolbarData: ToolbarData?,
                position: Int,
                portalId: String?,
                portalItems: List<PortalItem>,
                needCydaZa: Boolean,
                parentNeedCydaZa: Boolean,
        ): Intent {
            // Held here rather than in the intent, so the list is never parcelled.
            pendingItems = portalItems
            return Intent(
                    context,
                    ReplayGridActivity::class.java,
            )
                    .putExtra("TOOLBAR_DATA_KEY", toolbarData)
                    .putExtra("POSITION_KEY", position)
                    .putExtra("PORTAL_ID_KEY", portalId)
                    .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
                    .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
        }
    }

    override val presenter = ReplayGridPresenter(this)
    private val binding by viewBinding(ActivityReplayGridBinding::class.java)
    override val screen: Screen
        get() = Screen.ReplayGrid

    private val itemClickHandler = PortalItemClickHandler()
    private val adapter = ReplayGridAdapter(itemClickHandler)
    /**
     * Captured when the activity is constructed, so this instance keeps its own list even if a
     * later createIntent call replaces pendingItems.
     */
    private val gridItems = pendingItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        intent.getParcelableExtra<ToolbarData>("TOOLBAR_DATA_KEY")?.let {
            // The toolbar's back action closes the screen.
            binding.gridToolbar.bind(it) { finish() }
        }

        with(binding.verticalGrid) {
            setAdapter(this@ReplayGridActivity.adapter)
            // Aligns the selected item's row at 15 percent of the item and of the window, so the
            // focused row sits near the top.
            setItemAlignmentOffsetPercent(15f)
            setWindowAlignmentOffsetPercent(15f)
            setNumColumns(5)

            // Restores the selected item from POSITION_KEY, defaulting to the first item.
            setSelectedPosition(intent.getIntExtra("POSITION_KEY", 0))

            // focus the grid once it is laid out
            post { requestFocus() }
        }
    }

    override fun onDestroy() {
        // The field is cleared only when this grid finishes and still owns the held list.
        if (isFinishing && pendingItems === gridItems) pendingItems = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val id = intent.getStringExtra("PORTAL_ID_KEY")
        // Null when this instance was constructed while pendingItems was null; the else branch
        // then toasts a generic error, logs which value was missing and finishes.
        val items = gridItems

        if (id != null && items != null) {
            // Runs on every resume, so the grid is reloaded each time the user returns from a
            // collection or the player.
            with(presenter) { launch(ioDispatcher) { loadPortalItems(id, items) } }
        } else {
            showToast(this, R.string.error_generic, true)
            logError(
                    "GridActivity",
                    "Cannot show Replay grid activity portalId is null ${id == null}, items is null ${items == null}",
                    null,
            )
            finish()
        }
    }

    override fun showItems(items: List<PortalItem>) {
        adapter.setItems(items)
    }

    /** Opens a collection or a replay when a grid item is clicked */
    inner class PortalItemClickHandler : (PortalItem) -> Unit {
        override fun invoke(portalItem: PortalItem) {
            // An item whose class does not match its type, and every other type, is ignored, so
            // clicking it does nothing.
            when (portalItem.itemType()) {
                PortalItemType.COLLECTION -> (portalItem as? CollectionItem)?.let {
                    // The same needsCydaZa() value is passed for both parental flags.
                    startActivity(
                            ReplayCollectionDetailsActivity.createIntent(
                                    this@ReplayGridActivity,
                                    it.id,
                                    intent.getStringExtra("PORTAL_ID_KEY"),
                                    needsCydaZa(),
                                    needsCydaZa(),
                            ),
                    )
                }

                PortalItemType.REPLAY -> (portalItem as? ReplayItem)?.let {
                    // The player receives this grid's parental flag for the replay.
                    startActivity(
                            PlaybackPlayerActivity.createIntent(
                                    this@ReplayGridActivity,
                                    ReplayPlayerData(it),
                                    needsCydaZa(),
                            ),
                    )
                }

                else -> Unit
            }
        }
    }
}
