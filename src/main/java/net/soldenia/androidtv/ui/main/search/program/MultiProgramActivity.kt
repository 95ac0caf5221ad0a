/*
 * Shows one program's summary above a grid of content categories, moving between a summary scene,
 * a more-info scene and an accessibility scene of a MotionLayout. Ids come from intent extras or a
 * deep-link path; the presenter loads them and calls back into showProgram, setCategories and the
 * open and show methods. transitionToScene is the single path for scene changes. It records
 * currentScene, keeps sceneTransitioning set until the animation ends, and switches the background
 * mode; onKeyDown and onBackPressed both read that state. Grid selection drives the preview panel
 * and a background cross-fade, while grid clicks go to the presenter.
 */
package net.soldenia.androidtv.ui.main.search.program

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.leanback.widget.VerticalGridView
import background.BackgroundNotifier
import base.BaseSearchActivity
import base.ProgramListener
import category.CategoryAdapter
import content.Category
import content.ContentItem
import content.ProgramContent
import helpers.ContextHelpers
import image.ImageHeight
import live.LiveItem
import multiprogram.MultiProgramPresenter
import multiprogram.MultiProgramView
import net.soldenia.androidtv.databinding.ActivityMultiProgramBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.ReplayPlaybackItem
import program.ProgramItem
import replay.ReplayItem
import resultcontract.StartForResultContract
import ring.ProgressRingData
import screen.ScreenState
import time.TimeConverter
import transition.CrossFadeTransition
import util.AppUtils
import util.ImageLoader
import vod.VodItem

/** Activity showing a program summary and its content categories */
class MultiProgramActivity :
    BaseSearchActivity(),
    MultiProgramView,
    View.OnClickListener,
    ProgramListener {

    override val stateHolder = ScreenState.MultiProgram

    /**
     * The presenter receives this activity as its view and reports back through the
     * MultiProgramView overrides below.
     */
    override var presenter = MultiProgramPresenter(this)

    val binding by AppUtils.viewBinding(this, ActivityMultiProgramBinding::class.java, 1)

    // XML bindings, initialized in onCreate
    private lateinit var container: MotionLayout
    private lateinit var backgroundImage: CrossFader
    private lateinit var backButton: Button
    private lateinit var showDetailsButton: Button
    private lateinit var thumbnail: ImageView
    private lateinit var programTitle: TextView
    private lateinit var description: TextView
    private lateinit var genre: TextView
    private lateinit var preview: CategoryPreview
    private lateinit var gridView: VerticalGridView

    private var collectionId: String? = null
    private var contentId: String? = null

    /**
     * Used as the start state of the next MotionLayout transition, so it must always name the
     * scene actually on screen; it starts at the summary.
     */
    private var currentScene = R.id.scene_multi_program_1_summary
    /**
     * True from the start of a scene animation until onTransitionCompleted; during that time
     * onKeyDown swallows up and down presses.
     */
    private var sceneTransitioning = false
    /**
     * Null until the first background is applied, so the first updateBackground call always runs.
     */
    private var lastBackgroundState: Boolean? = null
    /**
     * Kept so updateBackground can reach the background URL; until showProgram runs, background
     * updates do nothing.
     */
    private var programItem: ProgramItem? = null

    /**
     * Last image sent to the cross-fader by the preview callback, so that selecting items that
     * share an image does not restart the fade.
     */
    private var currentBackground: Any = ""

    /**
     * Items that are not ProgramContent reach the preview as null; items without an image leave
     * the background unchanged.
     */
    private val onPreviewChanged: (ContentItem?) -> Unit = { selectedCategory ->
        preview.updatePreview(selectedCategory as? ProgramContent)
        selectedCategory?.imageUrl?.let { img ->
            val image = FormattedImgUrl(img, ImageHeight.H200)

            if (currentBackground != image) {
                backgroundImage.crossFadeTo(
                    image,
                    CrossFadeTransition(25)
                )
                currentBackground = image
            }
        }
    }

    /**
     * Grid clicks are only forwarded; the presenter decides whether to open a replay, VOD, live
     * channel or recording.
     */
    private val onContentChanged: (ContentItem) -> Unit = { content ->
        presenter.onContentClicked(content)
    }

    private val gridAdapter = CategoryAdapter(
        onPreviewChanged, onContentChanged,
        440, false
    )

    // SubActivities
    private val recordLauncher = registerForActivityResult(StartForResultContract()) {
        // After a successful recording the same ids are reloaded without the play flag, so the
        // summary shows the new recording state.
        if (it.resultCode == RESULT_OK) {
            presenter.load(collectionId, contentId, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_program)
        // Bind views
        container = binding.multiProgramContainer
        backgroundImage = binding.multiProgramBackgroundImage
        backButton = binding.programSummaryContainer.backButton
        showDetailsButton = binding.programSummaryContainer.showDetailsButton
        programTitle = binding.programSummaryContainer.programSummaryTitle
        description = binding.programSummaryContainer.description
        genre = binding.programSummaryContainer.genre
        thumbnail = binding.programSummaryContainer.thumbnail
        preview = binding.multiProgramPreview
        gridView = binding.multiProgramVerticalGridView

        // Both buttons share this activity as their listener; onClick tells them apart by
        // identity.
        backButton.setOnClickListener(this)
        showDetailsButton.setOnClickListener(this)

        gridView.setHasFixedSize(true)
        gridView.adapter = gridAdapter
        // Rows align at their top edge; the window offset below decides where the selected row
        // sits on screen.
        gridView.setItemAlignmentOffsetPercent(0f)

        // Apply conditional properties
        if (ContextHelpers.isAccessibilityEnabled(this)) {
            // With accessibility enabled, the selected row is held 20 percent down the window
            // instead of at the very top.
            gridView.setWindowAlignmentOffsetPercent(20f)
        } else {
            gridView.setWindowAlignmentOffsetPercent(0f)
        }

        // State handling
        contentId = intent.extras?.get(CONTENT_ID_KEY) as? String
        // Extras are read first; a matching deep-link path below overrides one of them.
        collectionId = intent.extras?.get(COLLECTION_ID_KEY) as? String

        // Example path content/abc sets contentId to abc; collection/xyz/play sets collectionId to
        // xyz and asks the presenter to replace the collection. A matching first segment with no
        // id sets that id to null.
        val dataUrl = intent.data
        val pathSegments = dataUrl?.pathSegments
        val id = pathSegments?.getOrNull(1)
        when (pathSegments?.getOrNull(0)) {
            CONTENT_URL_PATH -> contentId = id
            COLLECTION_URL_PATH -> collectionId = id
        }

        val replaceCollection = pathSegments?.getOrNull(2) == "play"
        presenter.load(collectionId, contentId, replaceCollection)
    }

    /**
     * Internal utility to prevent keydown events to interfere with the scene transitions
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Both checks run before the scene logic, so a press during an animation never starts a
        // second transition.
        if (sceneTransitioning && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // bypass the key press
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentScene == R.id.scene_multi_program_1_summary) {
            // do not change scene unless the details button has focus
            if (!showDetailsButton.hasFocus()) {
                // Returning false without calling super keeps the summary scene when focus is on
                // another control such as the back button.
                return false
            }
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up from the grid's first row returns to the summary and puts focus back on the
                // details button.
                if (currentScene == R.id.scene_multi_program_2_more_infos
                    && gridView.selectedPosition == 0
                ) {
                    transitionToScene(R.id.scene_multi_program_1_summary, showDetailsButton)
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Reached only when the details button has focus, because the earlier check
                // returned otherwise.
                if (currentScene == R.id.scene_multi_program_1_summary) {
                    transitionToScene(R.id.scene_multi_program_2_more_infos, preview)
                }
            }
        }
        // Scene changes do not consume the key, so the default handling still runs after them.
        return super.onKeyDown(keyCode, event)
    }

    // ---------------------------------------------------------------------------------------------
    // Views / Callbacks implementations

    /**
     * Change the scene in the motion layout
     * @param sceneId The scene layout id from the motionScene (with the pattern R.id.scene_name)
     * @param focusView If set, it will focus the given view at the end of the scene transition
     */
    fun transitionToScene(sceneId: Int, focusView: View?) {
        Log.d(TAG, "Run scene $sceneId & focus $focusView")
        // Repeat requests for the current scene return before the listener or background state is
        // touched.
        if (currentScene == sceneId) {
            return
        }

        container.apply {
            // The transition runs from the stored current scene, so a wrong currentScene would
            // animate from the wrong layout.
            setTransition(currentScene, sceneId)
            setTransitionDuration(500)
            transitionToEnd()
            setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {}

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    sceneTransitioning = false
                    // Focus is requested only when the target does not already hold it, which
                    // avoids a redundant focus change at the end of the animation.
                    focusView?.takeUnless { it.hasFocus() }?.requestFocus()
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {}
            })
            sceneTransitioning = true
        }

        currentScene = sceneId
        // Every scene except the summary uses the cross-faded background mode; updateBackground
        // ignores repeats of the same mode.
        updateBackground(currentScene != R.id.scene_multi_program_1_summary)
    }

    override fun showProgram(programItem: ProgramItem) {
        // The bindText method hides the view if the text is null or empty
        bindText(programItem.title, programTitle)
        bindText(programItem.description, description)
        bindText(programItem.genre, genre)

        // Stored before updateBackground runs, since that method returns early while programItem
        // is null.
        this.programItem = programItem

        programItem.thumbnailUrl?.let {
            // Guards the image load against a context that is no longer valid when the presenter's
            // result arrives.
            if (ContextHelpers.isValidContext(this)) {
                ImageLoader.with(this).loadFormattedImgUrl(
                    FormattedImgUrl(
                        it,
                        ImageHeight.H320
                    )
                ).Y(o2.f_2(), o2.s_2(10)).into(
                    thumbnail
                )
            }
        }

        // The window title carries the program title for accessibility services.
        title = getString(R.string.accessibility_multi_program, programItem.title)
        // Update background
        updateBackground(false)
    }

    override fun setCategories(categories: List<Category>) {
        // The preview starts on the first item of the first category. It stays empty when the list
        // or first category is empty, or when that item is not ProgramContent.
        gridAdapter.updateCategories(categories)
        // Set the initial preview
        preview.updatePreview(
            categories.firstOrNull()
                ?.items?.firstOrNull() as? ProgramContent
        )
    }

    override fun openReplay(replayItem: ReplayItem) {
        startActivity(
            PlaybackPlayerActivity.createIntent(
                this,
                ReplayPlaybackItem(replayItem),
                false
            )
        )
    }

    override fun openVod(vodItem: VodItem) {
        // Only the first provider's id is passed; it is null when the item lists no providers.
        val provider = vodItem.providers?.firstOrNull()?.id
        startActivity(VodDetailsActivity.createIntent(this, vodItem, provider))
    }

    override fun openLive(channelId: Int) {
        startActivity(
            LivePlayerActivity.createIntent(this, channelId = channelId)
        )
    }

    override fun openRecord(
        data: ChannelData,
        liveItem: LiveItem
    ) {
        // Missing start or end timestamps stay null in the ring data instead of being converted.
        val progressRecord = ProgressRingData(
            liveItem.start?.let { TimeConverter.convertTimestamp(it) },
            liveItem.end?.let { TimeConverter.convertTimestamp(it) },
            data.iconLight,
            ImageHeight.H88,
            data.color
        )
        // The result comes back to recordLauncher, which reloads the program when the recording
        // succeeded.
        recordLauncher.launch(
            Intent(this, RecordActivity::class.java)
                .putExtra("LIVE_ITEM_KEY", liveItem)
                .putExtra(
                    "RING_KEY",
                    progressRecord
                )
        )
    }

    // ---------------------------------------------------------------------------------------------
    // Views / Callbacks implementations

    override fun showUnknownChannel() {
        ContextHelpers.showToast(this, R.string.error_unknown_channel, true)
    }

    override fun showNoContent() {
        // With nothing to show, the screen closes right after the message.
        ContextHelpers.showToast(this, R.string.search_no_content, false)
        finish()
    }

    override fun showCannotNavigate() {
        ContextHelpers.showToast(this, R.string.error_cannot_navigate, true)
    }

    override fun onChannelError() {
        ContextHelpers.showToast(this, R.string.error_unknown_channel, true)
    }

    override fun startIntent(intent: Intent) {
        // Intents built by the presenter may target apps that are not installed; the failure is
        // logged and shown as a toast instead of crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppUtils.logError(TAG, "cannot open intent: $intent", e)
            showCannotNavigate()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Click listeners implementations

    override fun onClick(v: View?) {
        if (v === backButton) {
            onBackPressed()
        } else if (v === showDetailsButton) {
            // Accessibility mode uses a dedicated scene
            val sceneId = if (ContextHelpers.isAccessibilityEnabled(this)) {
                R.id.scene_multi_program_3_accessibility
            } else {
                R.id.scene_multi_program_2_more_infos
            }
            transitionToScene(sceneId, gridView)
        }
    }

    override fun onBackPressed() {
        // From the summary, back behaves normally and leaves the screen.
        if (currentScene == R.id.scene_multi_program_1_summary) {
            super.onBackPressed()
        } else {
            // From a deeper scene, back returns to the summary only when the grid's first row is
            // selected.
            if (gridView.selectedPosition == 0) {
                transitionToScene(R.id.scene_multi_program_1_summary, showDetailsButton)
            } else {
                gridView.f0(0)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    fun bindText(text: String?, view: TextView) {
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.text = text
    }

    /**
     * Update the current background image. It will not do anything if the background state did not change
     */
    fun updateBackground(withCrossFade: Boolean) {
        // Do not update the background if we're on the same background state
        if (lastBackgroundState == withCrossFade) {
            return
        }

        // The notifier fires for every mode change, even when no program or background URL is
        // available yet.
        BackgroundNotifier.notifyChange()
        val item = programItem ?: return
        // Both modes load the full-height image and differ only in the CrossFadeTransition
        // argument: 25 away from the summary, 5 on it.
        val backgroundUrl = item.backgroundUrl
        backgroundUrl?.let { img ->
            if (withCrossFade) {
                backgroundImage.crossFadeTo(
                    FormattedImgUrl(
                        img,
                        ImageHeight.H1080
                    ),
                    CrossFadeTransition(25)
                )
            } else {
                backgroundImage.crossFadeTo(
                    FormattedImgUrl(
                        img,
                        ImageHeight.H1080
                    ),
                    CrossFadeTransition(5)
                )
            }

            // The mode is recorded only after an image was applied, so a call made before any
            // background URL exists is retried by the next call.
            lastBackgroundState = withCrossFade
        }
    }

    companion object {
        private const val TAG = "MultiProgramActivity"
        /**
         * First path segments of a deep link that onCreate matches to choose which id the second
         * segment fills.
         */
        private const val CONTENT_URL_PATH = "content"
        private const val COLLECTION_URL_PATH = "collection"

        private const val CONTENT_ID_KEY = "CONTENT_ID_KEY"
        private const val COLLECTION_ID_KEY = "COLLECTION_ID_KEY"

        fun createIntent(
            context: Context,
            collectionId: String? = null,
            contentId: String? = null
        ): Intent {
            // Either id may be null; onCreate reads null extras back as null through its safe
            // casts.
            return Intent(
                context,
                MultiProgramActivity::class.java
            )
                .putExtra(
                    COLLECTION_ID_KEY,
                    collectionId
                )
                .putExtra(CONTENT_ID_KEY, contentId)
        }
    }
}
