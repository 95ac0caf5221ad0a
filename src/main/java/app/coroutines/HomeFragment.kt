/*
 * Drives the home screen: a live scene (preview plus live line) above a vertical grid of content
 * rows, with sceneRow tracking which of them holds the focus. Key and back presses move sceneRow
 * and play scene transitions, while HomeSwitchCallback instances handle the return from the
 * player, item focus, item clicks and typed channel numbers. Data comes from the
 * ChannelStreamResolver presenter built in onCreate: onResume starts its live-data job and a
 * periodic VOD refresh, and onPause cancels both. Most open* methods build an intent and pass it
 * to startActivitySafely, which turns a missing activity into a logged error and a toast.
 */
package app.coroutines

import app.utils.showToast
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.events.EventKey
import app.analytics.events.ForYou
import app.auth.login.ImageSize
import by.kirich1409.viewbindingdelegate.viewBinding
import app.blur.BackgroundBlurCallback
import app.channel.HiltFragmentBase
import app.config.AppConfig
import app.content.ContentItem
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.detail.ProgramListAdapter
import app.device.DpConverter
import app.live.LiveItem2
import logging.Logger2
import app.player2.PreviewSettings
import app.portal.UIGroupItem as UiGroupItem
import app.preview.PreviewNavigator
import app.recording.model.RecordItem
import app.replay.VodGrid
import app.rows.RowClickCallback
import screen.ContainerType
import screen.KeyHandleResult
import net.soldenia.core.ui.services.StatModelDataService
import app.tv.ui.ChannelNumberDialog
import app.tv.ui.SubMenuToolbarData
import app.ui.base.NavigationHost
import app.vod.VodItem2
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.launch
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentHomeBinding
import app.live2.LiveData
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
import app.launch.AppIntents
import intents.ShowMoreGridIntents
import app.vod.details.createVodDetailsIntentWithDefaults
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.androidtv.ui.vod.group.groupListIntent
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.googleanalytics.GAVideoSource

class HomeFragment :
    HiltFragmentBase(1),
    NavigationHost,
    PreviewNavigator {

    @get:JvmName("presenterInstance") // getPresenter() is the PresenterFragment override below
    lateinit var presenter: ChannelStreamResolver
    /**
     * The analytics key reported for this page is always ForYou.FOR_YOU.
     */
    override fun getEventKey(): EventKey = ForYou.FOR_YOU

    val containerType: ContainerType
        get() = ContainerType.MIDDLE_CONTAINER

    /**
     * Binds lazily to the view inflated from R.layout.fragment_home, so it can only be read while
     * that view exists; contentView and getBackgroundImage check isAdded first.
     */
    val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    val contentView: View?
        get() = if (isAdded) binding.liveLine else null

    /**
     * Callback launched when player come back to home activity
     */
    val channelNumberCallback: (Int) -> Unit = HomeSwitchCallback(0, this)
    /**
     * Set on the live line in onViewCreated; case 1 of HomeSwitchCallback feeds it preview images.
     */
    val backgroundBlurCallback = BackgroundBlurCallback(this)
    /**
     * Given to ProgramListAdapter as onItemFocus; case 1 updates the preview details and the
     * blurred background.
     */
    val contentLoadedCallback: (ContentItem?) -> Unit = HomeSwitchCallback(1, this)
    /**
     * Given to ProgramListAdapter as onItemClick; case 2 records stats and opens the content
     * through the presenter.
     */
    val contentSelectedCallback: (ContentItem?) -> Unit = HomeSwitchCallback(2, this)
    /**
     * Built on first access, which needs an attached activity; caseId 3 sends the numbers typed in
     * the dialog to the channel-number branch of HomeSwitchCallback.
     */
    val channelNumberDialog = lazy {
        ChannelNumberDialog(requireActivity(), HomeSwitchCallback(3, this))
    }
    /**
     * Given to the adapter as onNearEnd.
     */
    val rowClickListener = RowClickCallback(this)
    /**
     * Added as a lifecycle observer in onCreate and removed in onDestroy; case 2 records hits on
     * it.
     */
    val statsObserver = StatModelDataService()

    // keep the current scene
    var sceneRow = 0

    /** Set once the suggested (live) scene has been shown. */
    var suggestedSelected = false

    // The main screen's calls, handed on to this page's own: keys, back, scene reset, container,
    // background, the view that takes the focus, and the GA source of the live scene.
    override fun getTab(index: Int): KeyHandleResult = onKeyDown(index)

    /**
     * Back presses come here; this returns false only when the live scene is already shown.
     */
    override fun isTabSelectable(): Boolean = onBackPressed()

    override fun reload() = onSceneEnter()

    override fun getContainer(): ContainerType = containerType

    override fun getImgUrl(): FormattedImgUrl? = getBackgroundImage()

    override fun getOverlayView(): View? = contentView

    /**
     * Returns the same instance as presenter, so a call made before onCreate fails on the lateinit
     * field.
     */
    override fun getPresenter(): ChannelStreamResolver = fragmentPresenter

    override fun markFocusRequested() {
        super.markFocusRequested()
        // Only on the live scene does a focus request mark the suggested scene and set the GA
        // source to SUGGESTED.
        if (sceneRow == 0) onSuggestedScene()
    }

    /**
     * Created in onViewCreated; its itemCount bounds how far down sceneRow can go, and it counts
     * as 0 while null.
     */
    var adapter: ProgramListAdapter? = null

    /**
     * Non-null only between onResume and onPause.
     */
    var refreshTimer: Timer? = null

    fun onSuggestedScene() {
        suggestedSelected = true
        AppConfig.gaVideoStatsManager.source = GAVideoSource.SUGGESTED
    }

    /**
     * Turns D-pad keys into moves between the live scene and the grid rows; returns CONSUMED only
     * for a key the channel dialog took, NOTHANDLED for UP on the live scene, and TOSUPER
     * otherwise.
     */
    fun onKeyDown(keyCode: Int): KeyHandleResult {
        Log.d("HomeFragment", "onKeyDown")
        // handle numeric keys for channel numbers
        if (channelNumberDialog.value?.handleKeyCode(keyCode) == true) {
            // if the key is handled (correct channel number) don't let the super do another interpretation
            return KeyHandleResult.CONSUMED
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // UP on the live scene is left to the caller.
                if (sceneRow == 0) return KeyHandleResult.NOTHANDLED
                if (sceneRow == 1) {
                    // Leaving row 1 restores the live scene before the counter drops to 0.
                    runLiveScene()
                }
                --sceneRow
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // if on live scene, when switch now go to content fragment
                if (sceneRow == 0) {
                    requestContentFocus()
                    Log.d("HomeFragment", "Run scene category")
                    // The category transition plays only on non-TV devices.
                    if (!DpConverter.isTv(requireContext())) {
                        binding.rootView.apply {
                            setTransition(R.id.live_scene, R.id.category_scene)
                            setTransitionDuration(500)
                            transitionToEnd()
                        }
                    }
                    AppConfig.gaVideoStatsManager.source = GAVideoSource.USER_HOME
                }
                // Example: with 3 rows in the adapter, repeated DOWN takes sceneRow through 0, 1,
                // 2, 3 and then stops; with no adapter the bound is 0, so it stays at 0.
                if (sceneRow < adapter?.itemCount ?: 0) {
                    ++sceneRow
                }
            }
        }
        return KeyHandleResult.TOSUPER
    }

    /**
     * Null when the fragment is not added, because reading binding needs the view.
     */
    fun getBackgroundImage(): FormattedImgUrl? {
        return if (isAdded) {
            binding.liveLine.getBackgroundImg()
        } else null
    }

    /**
     * Returns whether the back press was used. Example: from row 4, back jumps to row 1 with grid
     * position 0 selected, a second back returns to the live scene at row 0, and a third returns
     * false.
     */
    fun onBackPressed(): Boolean {
        return when {
            sceneRow <= 0 -> false
            sceneRow == 1 -> {
                sceneRow = 0
                runLiveScene()
                true
            }
            else -> {
                sceneRow = 1
                binding.gridView.setSelectedPosition(0)
                true
            }
        }
    }

    /**
     * Shows the no-connection toast; startActivitySafely calls it when no activity matches an
     * intent.
     */
    override fun showErrorMessage(
    ) {
        showToast(this, R.string.no_connection_message, true)
    }

    fun onSceneEnter() {
        // Without a context the method returns before sceneRow is reset.
        val context = context ?: return
        // the home scene is always the first (0) scene when returning
        sceneRow = 0

        // Only phones get this category-to-live transition, while runLiveScene uses the wider
        // non-TV check.
        if (DpConverter.isPhone(context)) {
            binding.rootView.apply {
                setTransition(R.id.category_scene, R.id.live_scene)
                setTransitionDuration(250)
                transitionToEnd()
            }
        }

        // this request focus on the top item: the live (preview + live bar)
        binding.gridView.setSelectedPosition(0)

        // Focus moves to the live line only after the grid selection is back at 0.
        binding.liveLine.requestFocus()
    }

    override fun openVodDetails(vod: VodItem2, needsParental: Boolean) {
        // A detached fragment has no context, so the request is dropped; the other open methods
        // use the same guard.
        val context = context ?: return
        startActivitySafely(
            createVodDetailsIntentWithDefaults(context, vod, vod.id, needsParental, false), null
        )
    }

    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun openRecord(recordItem: RecordItem) {
        // Records open in LibraryMenuActivity with the item under RECORD_KEY; the cast needs the
        // fragment's context to be a Hilt FragmentContextWrapper.
        startActivitySafely(
            Intent(getContext() as FragmentContextWrapper, LibraryMenuActivity::class.java).putExtra("RECORD_KEY", recordItem), null
        )
    }

    override fun openMultiProgram(multiProgramId: String) {
        val context = context ?: return
        startActivitySafely(AppIntents.multiProgramIntent(context, multiProgramId, null, null, 0), null)
    }

    override fun openDiffusion(diffusionId: String) {
        val context = context ?: return
        startActivity(AppIntents.createProgramIntent(context, diffusionId))
    }

    override fun openReplay(replayId: String, needsParental: Boolean) {
        val context = context ?: return
        startActivitySafely(AppIntents.createReplayIntent(context, replayId, needsParental, false), null)
    }

    override fun openShowMore(gridId: String, title: String, sortId: String?, needsParental: Boolean) {
        val context = context ?: return
        // The toolbar data carries only the title, and the grid is named by gridId with an
        // optional sortId.
        val data = SubMenuToolbarData(title, null)
        startActivitySafely(
            ShowMoreGridIntents.gridIntent(context, data, 0, VodGrid(gridId, sortId), needsParental, false, false), null
        )
    }

    override fun openGroups(uiGroupName: String?, needsParental: Boolean, groups: List<VodItem>) {
        val context = context ?: return
        startActivitySafely(GroupDetailsActivity.groupListIntent(context, groups, uiGroupName, needsParental, false), null)
    }

    override fun openGroup(groupId: String, gridId: String?, needsParental: Boolean) {
        val context = context ?: return
        startActivitySafely(GroupDetailsActivity.groupDetailsIntent(context, groupId, gridId, needsParental, false), null)
    }

    override fun openReplayCollection(replayCollectionId: String, needsParental: Boolean) {
        val context = context ?: return
        // Replay collections open MultiProgramActivity with the id and both parental flags as
        // extras; the parent flag is always false.
        startActivitySafely(
            Intent(context as FragmentContextWrapper, MultiProgramActivity::class.java
            ).putExtra("REPLAY_COLLECTION_ID_KEY", replayCollectionId)
                .putExtra("NEED_PARENTAL_CODE_KEY", needsParental)
                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", false), null
        )
    }

    /**
     * UI group items get no handling on this page.
     */
    override fun onUiGroupItemClick(uiGroupItem: UiGroupItem) {}

    /**
     * Only ActivityNotFoundException is caught. It is logged together with the content, which is
     * null in every call made in this class, and the user sees the no-connection toast.
     */
    override fun startActivitySafely(intent: Intent, content: ContentItem?) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.logError(
                "HomeFragment",
                "cannot start activity for content: $content. Reason: ${e.message}",
                e
            )
            showErrorMessage()
        }
    }

    override fun onLiveItemSelected(channelData: ChannelData?, liveItem: LiveItem2) {
        // Nop
    }

    val fragmentPresenter: ChannelStreamResolver
        get() = presenter

    override fun playChannel(channelNumber: Int) {
        // look for the hosting player activity behind the context wrappers
        var ctx: Context? = context
        // Each pass steps down to the wrapped base context. The loop stops at the first
        // PreviewSettings or at a context that is not a ContextWrapper, and a null context ends it
        // at once.
        while (ctx is ContextWrapper && ctx !is PreviewSettings) {
            ctx = ctx.baseContext
        }
        // Preview mode needs both a PreviewSettings host and isPlayerPreviewEnabled();
        // channelNumberCallback (case 0) handles the return from the player.
        val mediaContext = ctx is PreviewSettings && PreviewSettings.isPlayerPreviewEnabled()
        startPlayerActivity(channelNumber, channelNumberCallback, mediaContext)
    }

    /**
     * Set as the live line's fullscreen listener; it plays the item's channel.
     */
    private fun onLiveFullscreenListener(liveData: LiveData) {
        playChannel(liveData.channelNumber)
    }

    /**
     * Run live scene (preview+live-line)
     */
    fun runLiveScene() {
        Log.d("HomeFragment", "Run scene live")
        // Default focus is requested first, then the GA source goes back to SUGGESTED and, on
        // non-TV devices, the transition to the live scene runs.
        requestDefaultFocus()

        AppConfig.gaVideoStatsManager.source = GAVideoSource.SUGGESTED
        if (!DpConverter.isTv(requireContext())) {
            binding.rootView.apply {
                setTransition(R.id.category_scene, R.id.live_scene)
                setTransitionDuration(250)
                transitionToEnd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onViewCreated wires presenter::resolveSourceUrl into the
        // live line and before any HomeSwitchCallback reads fragment.presenter.
        presenter = ChannelStreamResolver(this)

        // Add lifecycle observer
        lifecycle.addObserver(statsObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        OqeeApplication.instance?.logStep("HomeFragment onCreateView")

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OqeeApplication.instance?.logStep("HomeFragment onViewCreated")

        // On TV the layout goes straight from the live scene to base_scene.
        if (DpConverter.isTv(requireContext())) {
            binding.rootView.apply {
                setTransition(R.id.live_scene, R.id.base_scene)
                setTransitionDuration(250)
                transitionToEnd()
            }
        }
        binding.liveLine.setOnFullscreenListener(::onLiveFullscreenListener)
        binding.liveLine.backgroundBlurCallback = backgroundBlurCallback
        // The live line asks the presenter for playback source URLs.
        binding.liveLine.setOnPlaybackSourceRequester(presenter::resolveSourceUrl)

        binding.gridView.setHasFixedSize(true)

        // The grid's top margin is passed to the adapter as extra.
        val marginTop = binding.gridView.context
            .resources.getDimensionPixelSize(R.dimen.home_grid_margin_top)
        adapter = ProgramListAdapter(
            onItemFocus = contentLoadedCallback,
            onItemClick = contentSelectedCallback,
            onNearEnd = rowClickListener,
            extra = marginTop
        ).also { binding.gridView.setAdapter(it) }

        // On TV, items and the window align at 10 percent; on other devices at 0.
        binding.gridView.itemAlignmentOffsetPercent = if (DpConverter.isTv(requireContext())) 10f else 0f
        binding.gridView.windowAlignmentOffsetPercent = if (DpConverter.isTv(requireContext())) 10f else 0f

        Log.v("HomeFragment", "onCreateView")
        Log.d("HomeFragment", "Init on scene live")
    }

    override fun onResume() {
        super.onResume()
        OqeeApplication.instance?.logStep("HomeFragment onResume")

        Log.v("HomeFragment", "onResume, getLiveData")

        // restart loading the live data, cancelling any previous coroutine
        presenter.pendingJob?.cancel()
        presenter.pendingJob = null
        // The job runs fetchLiveData on the presenter's IO dispatcher and is kept in pendingJob so
        // that onPause, or the next onResume, can cancel it.
        presenter.pendingJob = presenter.launch(presenter.ioDispatcher) { presenter.fetchLiveData() }

        // restart the player of the focused live item
        val liveLine = binding.liveLine
        // Only when the live line player is enabled and the focused item already shows a player is
        // that item reset: its progress views are removed and its player is turned off, then
        // requested again only if the item holds focus.
        if (liveLine.isPlayerEnabled) {
            val itemFocus = liveLine.itemFocus
            if (itemFocus != null && itemFocus.isPlayerDisplayed()) {
                Log.i("LiveItemView", "onResumeRequestPlayer, hasFocus = ${itemFocus.hasFocus()}")
                itemFocus.binding.progressLayout.removeAllViews()
                itemFocus.setPlayerActive(false)
                itemFocus.data?.let { FormattedImgUrl(it.backgroundUrl, ImageSize.H200) }
                if (itemFocus.hasFocus()) {
                    itemFocus.requestPlayer()
                }
            }
        }

        Log.v("HomeFragment", "onResume, Player request by live adapter.")

        // replay the last preview, except on the first resume
        val categoryPreview = binding.categoryPreview
        // hasResumed stays true after the first resume, so each later resume replays lastContent
        // when it is set.
        if (categoryPreview.hasResumed) {
            categoryPreview.lastContent?.let { categoryPreview.playPreview(it) }
        } else {
            categoryPreview.hasResumed = true
        }

        // Each resume creates a new Timer. Its task fires at once (delay 0) and then every 900000
        // ms (15 × 60 × 1000), and it runs on the timer's own thread, not the main thread. onPause
        // cancels it, otherwise every resume would add another running timer.
        Log.v("HomeFragment", "onResume -> refresh")

        // refresh every 15 minutes
        refreshTimer = Timer().also { timer ->
            timer.schedule(
                timerTask { presenter.refreshVodHomeWithLogos() },
                0,
                900000L
            )
        }

        // The GA source follows the scene kept across the resume: SUGGESTED on the live scene,
        // USER_HOME on a grid row.
        if (sceneRow == 0) {
            AppConfig.gaVideoStatsManager.source = GAVideoSource.SUGGESTED
        } else {
            AppConfig.gaVideoStatsManager.source = GAVideoSource.USER_HOME
        }
    }

    override fun onStart() {
        super.onStart()
        Log.v("HomeFragment", "onStart")
    }

    override fun onPause() {
        super.onPause()
        Log.v("HomeFragment", "onPause")
        Log.v("HomeFragment", "stop refreshing")
        // cancel stops future runs and purge drops the cancelled task from the queue; clearing the
        // field lets the next onResume start a fresh Timer.
        refreshTimer?.run {
            cancel()
            purge()
        }
        refreshTimer = null

        // cancel any previous coroutine
        presenter.pendingJob?.cancel()
        presenter.pendingJob = null
    }

    override fun onStop() {
        super.onStop()
        Log.v("HomeFragment", "onStop")
    }

    override fun onDestroy() {
        // The stats observer is removed before super.onDestroy, matching the addObserver call in
        // onCreate.
        lifecycle.removeObserver(statsObserver)
        super.onDestroy()
    }
}
