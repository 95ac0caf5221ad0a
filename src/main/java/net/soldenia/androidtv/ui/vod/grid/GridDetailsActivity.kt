/*
 * Shows a six-column grid of VOD items for either a grid id or a ContentLoader passed in the
 * intent, and hands the loading to GridDetailsPresenter. onCreate builds the layout and configures
 * the grid once. onResume starts a load on every resume, preferring GRID_ID_KEY over SOURCE_KEY,
 * and shows an empty-state message when neither is present. showVodItems and showTitle are the
 * display entry points, and setGridVisible keeps exactly one of the grid and the empty-content
 * view visible. Item clicks go to the presenter, while item focus only records the focused item's
 * image URL.
 */
package net.soldenia.androidtv.ui.vod.grid

import app.ui.callbacks.MultiViewAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.parental2.CydaZaActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.griddetails.GridDetailsPresenter
import logging.Logger2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityVodGridDetailsBinding
import app.vod.VodItem2 as UiVodItem
import net.soldenia.core.model.FormattedImgUrl
import app.replay.ContentLoader
import app.ui.model.StrResource

class GridDetailsActivity : CydaZaActivity() {

    companion object {
        /** Argument keys */
        const val TITLE_KEY = "TITLE_KEY"
        const val GRID_ID_KEY = "GRID_ID_KEY"
        const val SOURCE_KEY = "SOURCE_KEY"
        const val POSITION_KEY = "POSITION_KEY"
    }

    val presenter = GridDetailsPresenter(this)
    /**
     * Lazy, so inflation waits until layoutInflater is usable and happens once, on the first use
     * in onCreate.
     */
    val binding by lazy { ActivityVodGridDetailsBinding.inflate(layoutInflater) }
    private val adapter: MultiViewAdapter = MultiViewAdapter(
        onFocusChange = this::onVodItemFocused,
        onItemSelected = this::onVodItemClicked,
    )
    private var formattedImgUrl: FormattedImgUrl? = null

    /**
     * The presenter is handed to the base class as its cleanup handler.
     */
    override fun getCleanupHandler(): Any = presenter

    // Android helpers /////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.emptyContent.setCentered(true)

        binding.titleText.setOnClickListener { finish() }
        binding.subtitleText.text = intent.extras?.getString(TITLE_KEY)

        binding.gridView.apply {
            setHasFixedSize(true)
            adapter = this@GridDetailsActivity.adapter
            // Six columns. The 0..5 first-row range in onKeyDown depends on this count, so change
            // both together.
            setNumColumns(6)
            context.getDrawable(R.drawable.separator_line)?.let { drawable ->
                val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                itemDecoration.setDrawable(drawable)
                addItemDecoration(itemDecoration)
            }
            // Give focus to the grid once it is laid out
            post { requestFocus() }
        }
    }


    override fun onResume() {
        super.onResume()
        val bundle = intent.extras
        // A grid id wins even when a source is also present. The load reruns on each resume, so
        // coming back to this screen asks the presenter again.
        if (bundle?.getString(GRID_ID_KEY) != null) {
            val gridId = intent.extras?.getString(GRID_ID_KEY)!!
            presenter.loadGridDetails(gridId)
        } else if (getSourceFromIntent() != null) {
            val contentLoader = getSourceFromIntent()!!
            presenter.loadVodItems(contentLoader, this)
        } else {
            Logger2.logError("GridDetailsActivity", "Missing GRID ID in intent", null)
            // With neither a grid id nor a loader, the grid is hidden and the empty view shows
            // this string resource.
            showTitle(StrResource(2131952093))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // From the first row of the grid, move focus up to titleText
            currentFocus?.let {
                val viewHolder = binding.gridView.getChildViewHolder(
                    binding.gridView.findContainingItemView(it) ?: return@let
                )
                // With six columns, positions 0..5 form the first row. Position 7, on the second
                // row, falls through to the default handling, as does -1.
                val position = viewHolder?.bindingAdapterPosition ?: -1
                if (position in 0..5) {
                    binding.titleText.requestFocus()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun getSourceFromIntent(): ContentLoader? {
        // From Android 13 the typed getter is used. Older versions use the deprecated getter and a
        // safe cast, which gives null when the extra is not a ContentLoader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(SOURCE_KEY, ContentLoader::class.java)
        } else {
            @Suppress("DEPRECATION")
            return intent.getParcelableExtra<Parcelable>(SOURCE_KEY) as? ContentLoader
        }
    }

    private fun onVodItemFocused(item: UiVodItem) {
        // Remembers only the most recently focused item's image URL, replacing the previous one.
        formattedImgUrl = item.formattedImgUrl
    }

    private fun onVodItemClicked(position: Int, item: UiVodItem) {
        presenter.onVodItemClicked(this, position, item)
    }

    fun showVodItems(items: List<UiVodItem>) {
        // An equal list is not resubmitted, so a repeated load on resume does not reset the
        // selection to POSITION_KEY.
        if (adapter.currentList != items) {
            adapter.submitList(items)
            // Bundle.getInt returns 0 for a missing key, and the elvis covers missing extras, so
            // the first item is selected by default.
            binding.gridView.selectedPosition = intent.extras?.getInt(POSITION_KEY) ?: 0
            setGridVisible(true)
        }
    }

    fun showTitle(title: StrResource) {
        binding.emptyContent.setTitle(title)
        setGridVisible(false)
    }

    fun setGridVisible(visible: Boolean) {
        binding.gridView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.emptyContent.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
