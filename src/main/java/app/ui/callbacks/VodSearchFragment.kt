/*
 * Hosts the VOD search screen. A text field feeds a TextChangeWatcher, a results grid is backed by
 * MultiViewAdapter, and a MotionLayout switches between a no-results constraint set and a results
 * constraint set. The presenter calls back into showSearchResults, showNoResults and showError.
 * D-pad keys move focus between the input and the grid, and getTab updates resultsFocusState and
 * the layout together. Clicked items go to the lifecycle observer and then open the details
 * activity.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics.events.EventKey
import app.analytics.events.VodSearch
import actions.ActionsParser
import app.player.createIntent
import app.vod.VodItem2
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import app.ui.base.FullContainerFragment
import screen.KeyHandleResult
import app.ui.base.NavigationHost
import errors.ErrorMapper
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodSearchBinding
import net.soldenia.core.repository.ApiException
import observer.FragmentLifecycleObserver
import transition.LayoutTransitionListener
import by.kirich1409.viewbindingdelegate.viewBinding
import vod.VodFragment

class VodSearchFragment : FullContainerFragment<VodSearchPresenter>(R.layout.fragment_vod_search), AnimatedProgressView, NavigationHost {
    /**
     * transitionToLayout sets this to true; while it is true, every further transitionToLayout
     * call returns without animating.
     */
    internal var isTransitioning: Boolean = false
    /**
     * Holds the constraint set last requested, which may not be reached yet, because
     * transitionToLayout updates it as soon as an animation starts.
     */
    private var currentLayoutId = R.id.no_results_constraint

    val binding by viewBinding(FragmentVodSearchBinding::bind)
    private val searchType = VodSearch.VOD_SEARCH
    val lifecycleObserver = FragmentLifecycleObserver()
    private lateinit var presenter: VodSearchPresenter

    override fun markFocusRequested() {
        focusRequested = true
        // The SearchViewRunnable is posted to the edit text's queue, so it runs later on the UI
        // thread rather than inline.
        binding.editText.post(SearchViewRunnable(this, 0))
    }

    override fun clearFocusRequested() {
        focusRequested = false
        binding.editText.text?.clear()
        // Drops back to the no-results layout, unless a transition is already running or that
        // layout is current.
        transitionToLayout(this, R.id.no_results_constraint)
    }

    override fun isTabSelectable(): Boolean {
        // Besides answering false, this resets resultsFocusState to 0 as a side effect.
        resultsFocusState = 0
        return false
    }

    override fun getTab(keyCode: Int): KeyHandleResult {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Example: with focus on the input (0) and 12 results, the layout moves to results
                // and the state becomes 1; with no results, or with the state already at 1, only
                // TOSUPER is returned.
                if (resultsFocusState == 0 && resultsAdapter.itemCount != 0) {
                    transitionToLayout(this, R.id.results_constraint)
                    resultsFocusState = 1
                }
                KeyHandleResult.TOSUPER
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // UP from the input is left unhandled. From the results it re-shows the parent's
                // menu toolbar and returns to the input layout.
                if (resultsFocusState == 0) return KeyHandleResult.NOTHANDLED
                (parentFragment as? VodFragment)?.showMenuToolbar(null)
                transitionToLayout(this, R.id.no_results_constraint)
                resultsFocusState = 0
                KeyHandleResult.TOSUPER
            }
            else -> KeyHandleResult.TOSUPER
        }
    }

    override fun getEventKey(): EventKey? = searchType

    override fun getOverlayView(): View? = binding.editText

    override fun getPresenter(): VodSearchPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // presenter is lateinit and assigned only here, so getPresenter() before onViewCreated
        // throws UninitializedPropertyAccessException. Every view creation builds a new presenter
        // in PortalStateGlobal.
        presenter = VodSearchPresenter(this, PortalStateGlobal)
        val resultsGrid = binding.searchGrid
        resultsGrid.adapter = resultsAdapter
        resultsGrid.setHasFixedSize(true)
        resultsGrid.setItemAlignmentOffsetPercent(0.0f)
        resultsGrid.setWindowAlignmentOffsetPercent(5.0f)
        val searchInput = binding.editText
        val callback = TextChangeWatcher(this, 0)
        searchInput.addTextChangedListener(callback)
        searchInput.setOnFocusChangeListener { view, hasFocus ->
            // The keyboard is hidden only on focus loss, never on gain.
            if (!hasFocus) activity?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        binding.emptyContent.setActive(true)
        presenter.openProgram("")
    }

    override fun showSearchResults(query: String, results: List<Any?>) {
        // A non-blank query, e.g. "news", gets the formatted title that includes the query; an
        // empty or whitespace-only query gets the other string.
        binding.searchGridTitle.text = if (query.length != 0 && !query.isBlank()) {
            getString(2131952906, query)
        } else {
            getString(2131952703)
        }
        // Null entries are dropped before submission, and SearchViewRunnable(this, 1) is handed to
        // the adapter together with the list.
        resultsAdapter.submitList(results.filterNotNull(), SearchViewRunnable(this, 1))
    }

    override fun onQueryChanged(query: String) {}

    override fun showNoResults() {
        // Emptying the adapter means a later DPAD_DOWN sees itemCount 0 and focus stays on the
        // input.
        resultsAdapter.submitList(emptyList())
        binding.searchGridTitle.visibility = View.GONE
        binding.searchGrid.visibility = View.GONE
        binding.emptyContent.visibility = View.VISIBLE
    }

    override fun showError(error: ApiException) {
        ActionsParser.showMessage(requireContext(), ErrorMapper.map(error))
    }

    override fun reload() {}

    // 0 while the search input holds focus, 1 once focus has moved down to the results
    private var resultsFocusState = 0
    /**
     * The click lambda casts every clicked item to VodItem2, so any other item type in the list
     * throws ClassCastException on click.
     */
    private val resultsAdapter = MultiViewAdapter({ _: Any?, _: Any? -> }, { item: Any? -> onVodItemClicked(item as VodItem2) })

    /**
     * A clicked result is reported to the observer first; the details screen then opens only inside
     * a VodFragment that still has a context.
     */
    private fun onVodItemClicked(vodItem: VodItem2) {
        lifecycleObserver.onVodItemClicked(vodItem)
        val parent = parentFragment as? VodFragment ?: return
        val ctx = parent.context ?: return
        parent.startActivity(VodDetailsActivity.createIntent(ctx, vodItem, null, null, false, false))
    }

    companion object {
        // Animates from the current constraint set to layoutId; ignored while a transition is running
        @JvmStatic
        fun transitionToLayout(fragment: VodSearchFragment, layoutId: Int) {
            // A target equal to the current layout, or a running transition, makes this a no-op;
            // e.g. clearFocusRequested while already on no_results_constraint animates nothing.
            if (layoutId == fragment.currentLayoutId || fragment.isTransitioning) return
            val motionLayout = fragment.binding.motionLayout
            motionLayout.setTransition(fragment.currentLayoutId, layoutId)
            motionLayout.setTransitionDuration(500)
            motionLayout.transitionToEnd()
            motionLayout.setTransitionListener(LayoutTransitionListener(fragment, 1))
            // State is updated right after the animation starts, so currentLayoutId names the
            // target for the whole transition.
            fragment.currentLayoutId = layoutId
            fragment.isTransitioning = true
        }
    }
}
