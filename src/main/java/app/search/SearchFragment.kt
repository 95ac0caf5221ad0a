/*
 * Runs a TV search screen with a text field, a horizontal result grid and a preview panel, shown
 * as MotionLayout scenes for results, no results and preview. Queries run through SearchLoader on
 * the presenter's IO dispatcher, and the results come back to showResults, which fills the adapter
 * and picks the scene. D-pad up and down move between the list and the preview through
 * navigationStep, which only ever holds 0 or 1. Scene changes go through transitionToScene, and
 * its isTransitioning flag makes vertical keys be consumed until the transition completes.
 */
package app.search

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.leanback.widget.HorizontalGridView
import app.analytics.events.VpnBlockedReason
import app.config.AppConfig
import app.launch.AppIntents
import app.ui.base.MainFragment
import app.ui.base.NavigationHost
import by.kirich1409.viewbindingdelegate.viewBinding
import android.view.inputmethod.InputMethodManager
import app.ui.callbacks.TextChangeWatcher
import app.ui.category.SearchResultsAdapter
import screen.ContainerType
import screen.KeyHandleResult
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentSearchBinding
import search.SearchResultItem
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.androidtv.ui.views.FullPageMotionLayout
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.ui.services.StatModelDataService
import net.soldenia.core.services.player.googleanalytics.GAVideoSource

class SearchFragment :
    MainFragment<SearchResultsBuilder>(R.layout.fragment_search), NavigationHost {
  val binding by viewBinding(FragmentSearchBinding::bind)
  lateinit var container: FullPageMotionLayout
  /**
   * Set when a transition starts and cleared by the listener on completion; while true, up and
   * down keys are swallowed.
   */
  private var isTransitioning: Boolean = false
  /**
   * 0 while the result list is shown and 1 while the preview is shown; DPAD_DOWN caps it at 1.
   */
  private var navigationStep: Int = 0
  /**
   * Holds the scene the layout is in or heading to, so transitionToScene can skip no-op
   * transitions.
   */
  private var currentSceneId: Int = R.id.search_results
  lateinit var categoryPreview: CategoryPreview
  lateinit var searchResults: HorizontalGridView
  lateinit var searchInputText: AppCompatEditText
  lateinit var searchResultTitle: AppCompatTextView
  /**
   * One-shot flag: the next showResults keeps the scroll position and then clears it.
   */
  var skipNextScroll: Boolean = false

  private val lifecycleObserver = StatModelDataService()

  @JvmField val presenter: SearchResultsBuilder = SearchResultsBuilder(this)
  override fun getPresenter(): SearchResultsBuilder = presenter
  override fun getEventKey() = VpnBlockedReason
  /**
   * The first callback fills the preview panel with an item's details, and the second handles
   * clicks.
   */
  private val resultsAdapter =
      SearchResultsAdapter({ item -> categoryPreview.bindDetails(item) }, this::onSearchItemClicked)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(lifecycleObserver)
  }

  override fun onDestroy() {
    lifecycle.removeObserver(lifecycleObserver)
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    val searchType = searchInputText.text?.toString()
    // Cancels the previous load before starting a new one for the field's current text, with no
    // debounce delay.
    presenter.searchJob?.cancel(null)
    presenter.searchJob =
        presenter.launch(presenter.ioDispatcher) {
          SearchLoader(false, searchType, presenter).run()
        }
  }

  override fun markFocusRequested() {
    focusRequested = true
    if (resultsAdapter.items.size == 0) {
      transitionToScene(R.id.search_no_results)
    } else {
      transitionToScene(R.id.search_results)
    }
    searchInputText.requestFocus()
    AppConfig.gaVideoStatsManager.source = GAVideoSource.SEARCH
  }

  override fun getTab(keyCode: Int): KeyHandleResult {
    when (keyCode) {
      KeyEvent.KEYCODE_DPAD_UP -> {
        // Ignore vertical navigation while a scene transition is running
        if (isTransitioning) return KeyHandleResult.CONSUMED
        // Step 1 means the preview is open, so up refocuses the list, returns to the results scene
        // and consumes the key. At step 0 the key is left to other handlers.
        when (navigationStep) {
          0 -> return KeyHandleResult.NOTHANDLED
          1 -> {
            requestDefaultFocus()
            transitionToScene(R.id.search_results)
            navigationStep--
            return KeyHandleResult.CONSUMED
          }
          else -> return KeyHandleResult.TOSUPER
        }
      }
      KeyEvent.KEYCODE_DPAD_DOWN -> {
        // Ignore vertical navigation while a scene transition is running
        if (isTransitioning) return KeyHandleResult.CONSUMED
        // Display preview
        if (resultsAdapter.items.size == 0) {
          return KeyHandleResult.CONSUMED
        }
        // With results present, down goes from 0 to 1 and then stays at 1. A repeat at step 1
        // requests content focus again, but transitionToScene returns early because the scene is
        // unchanged. Either way the key still falls through to TOSUPER.
        navigationStep = (navigationStep + 1).coerceAtMost(1)
        if (navigationStep == 1) {
          requestContentFocus()
          transitionToScene(R.id.search_preview)
        }
      }
    }
    return KeyHandleResult.TOSUPER
  }

  override fun getImgUrl(): FormattedImgUrl? {
    return null
  }

  override fun getContainer(): ContainerType {
    return ContainerType.MIDDLE_CONTAINER
  }

  override fun getOverlayView(): View? {
    return null
  }

  override fun isTabSelectable(): Boolean {
    // Leaving the tab closes the preview back to the result list, and the tab itself is never
    // reported selectable.
    if (navigationStep == 1) {
      navigationStep = 0
      transitionToScene(R.id.search_results)
    }
    return false
  }

  override fun reload() {
    searchResults.scrollToPosition(0)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    container = binding.motionLayout
    categoryPreview = binding.resultsPreview
    searchResults = binding.categoryList
    searchInputText = binding.searchInput
    searchResultTitle = binding.resultLabel

    searchInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) (searchInputText.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(searchInputText.windowToken, 0)
    }
    searchInputText.setOnEditorActionListener(SearchEditorActionListener(this, searchInputText))
    binding.emptyContentView.updatePlaying(true)

    // Setup results
    searchResults.apply {
      setHasFixedSize(true)
      adapter = resultsAdapter
      itemAlignmentOffsetPercent = 0f
      windowAlignmentOffsetPercent = 5f
    }

    searchInputText.addTextChangedListener(TextChangeWatcher(this, 3))

    // Initial scene of the motion layout
    currentSceneId = R.id.search_results
  }

  private fun transitionToScene(sceneId: Int) {
    Log.d("SearchFragment", "Run scene $sceneId & focus null")
    // A request for the current or in-flight target scene is ignored, so isTransitioning is never
    // set without a transition that will clear it.
    if (currentSceneId == sceneId) {
      return
    }
    // Transition
    container.setTransition(currentSceneId, sceneId)
    container.setTransitionDuration(500)
    container.transitionToEnd()
    // Each transition gets a fresh listener, which clears isTransitioning and records the scene
    // the layout actually reached.
    container.setTransitionListener(createTransitionListener())
    isTransitioning = true
    currentSceneId = sceneId
  }

  private fun createTransitionListener() =
      object : MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, sceneId: Int) {
          isTransitioning = false
          currentSceneId = sceneId
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
          Unit
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
          Unit
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
          Unit
        }
      }

  /**
   * A clicked result counts for the stats, then opens: a channel in the player, any other result
   * on the multi-program page of its collection, replay collection or content.
   */
  fun onSearchItemClicked(item: SearchResultItem) {
    lifecycleObserver.applyHit(item)
    // The hit is recorded before this check, so it counts even when the fragment has no context
    // and nothing opens.
    val context = context ?: return
    when (item.type) {
      // A channel plays by the local number looked up from its id. Collections and replay
      // collections pass the id in different argument slots. Any other type opens by contentId and
      // does nothing when that is null.
      SearchResultType.CHANNEL -> startPlayerActivity(ChannelEpgService.getLocalNumber(item.id))
      SearchResultType.COLLECTION -> startActivity(AppIntents.multiProgramIntent(context, item.id, null, null, 0))
      SearchResultType.REPLAY_COLLECTION -> startActivity(AppIntents.multiProgramIntent(context, null, item.id, null, 0))
      else -> item.contentId?.let { startActivity(AppIntents.multiProgramIntent(context, null, null, it, 0)) }
    }
  }

  fun showResults(query: String?, results: List<SearchResultItem>) {
    searchResultTitle.text =
        if (!query.isNullOrBlank()) {
          getString(R.string.search_results_results, query)
        } else getString(R.string.search_title_default)
    // Scenes change only at step 0, so results that arrive while the preview is open leave it in
    // place.
    if (results.isNotEmpty() && navigationStep == 0) {
      transitionToScene(R.id.search_results)
    } else if (results.isEmpty() && navigationStep == 0) {
      transitionToScene(R.id.search_no_results)
    }
    resultsAdapter.items.apply {
      clear()
      addAll(results)
    }
    resultsAdapter.notifyDataSetChanged()
    // The list jumps to the first result unless skipNextScroll asked to keep the position once.
    if (!skipNextScroll) {
      searchResults.scrollToPosition(0)
    } else {
      skipNextScroll = false
    }
  }
}
