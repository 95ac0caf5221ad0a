/*
 * Runs the main TV screen: a looping pager of six tab pages, a navigation row, a profile row, and
 * one MotionLayout scene per focus level. Key presses, accessibility focus and back presses move a
 * shared currentLevel between 0 (profiles), 1 (navigation), 2 (page content) and 3 (full
 * container). navigateTo maps each level to a scene through runScene, tells the page it is shown
 * or hidden, and fades the logo. The pager and the navigation row are both positioned at
 * loopOffset + deepLinkTab, and a new intent realigns them. The presenter pushes profile data back
 * through the MainContract methods, while two result launchers handle returns from the player and
 * settings screens.
 */
package net.soldenia.androidtv.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat

import base.PageFragment
import base.PresenterActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import mainscreen.KeyResult
import mainscreen.MainContract
import mainscreen.MainPagerAdapter
import mainscreen.MainPresenter
import mainscreen.getLooped

import navigation.AccessibilityCallback
import navigation.NavigationAdapter
import navigation.NavigationItemDecoration
import navigation.NavigationSelectionListener
import navigation.NavigationViewHolder

import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.databinding.ActivityMainBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.DvbTestActivity
import net.soldenia.androidtv.ui.onboarding.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.quit.QuitAppActivity
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService

import pages.PageMode

import player.PlayerCache

import profiles.ProfileItem
import profiles.ProfileListener

import widgets.ActivatableView

class MainActivity : PresenterActivity<MainPresenter>(), MainContract, AccessibilityCallback {

    /**
     * Each tab pairs a title string resource with a factory that builds its page. The list order
     * is the tab order that getLooped, the pager adapter and the deep-link index all rely on.
     */
    private val tabs: List<Pair<Int, () -> PageFragment<*>>> =
        listOf(
                Pair(R.string.navigation_for_you, { ForYouFragment() }),
                Pair(R.string.navigation_channels, { ChannelsFragment() }),
                Pair(R.string.navigation_replay, { ReplayFragment() }),
                Pair(R.string.navigation_epg, { EpgFragment() }),
                Pair(R.string.navigation_search, { SearchFragment() }),
                Pair(R.string.navigation_library, { LibraryFragment() }),
            )

    /** The tab selected by the deep link. */
    private var deepLinkTab = 0

    /**
     * This is built when the activity object is constructed, before onCreate parses any deep link.
     * deepLinkTab is therefore still 0 here, and the start position passed in equals loopOffset.
     * The lambda moves focus to the content level.
     */
    private val navigationAdapter: NavigationAdapter =
        NavigationAdapter(
            tabs.map { it.first },
            loopOffset + deepLinkTab,
            { navigateTo(2) },
            1.7f
        )

    private val navigationListener: NavigationSelectionListener =
        object : NavigationSelectionListener() {
            // position is a looped index, so getLooped maps it back to one of the six tabs for the
            // accessibility title. The pager is moved, and the page background shown, only when
            // the selection differs from the pager's current item, so a repeated report of the
            // same position reloads nothing.
            override fun onTabSelected(position: Int) {
                title = getString(R.string.accessibility_main_tab, getString(tabs.getLooped(position).first))
                if (position != binding.pager.currentItem) {
                    binding.pager.currentItem = position
                    currentPage?.backgroundImage()?.let(::showImage)
                }
            }
        }

    override lateinit var presenter: MainPresenter

    /**
     * With CreateMethod.BIND the binding wraps the view set by setContentView in onCreate, so it
     * must not be read before that call.
     */
    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::class.java, CreateMethod.BIND)

    // Callback given with the last player launch.
    private var playerCallback: ((Int) -> Unit)? = null

    //region Pager
    private val currentPage: PageFragment<*>?
        get() = pagerAdapter?.getPage(binding.pager.currentItem)

    /**
     * This is a multiple of the tab count (6 × 1250 = 7500). Adding deepLinkTab therefore gives a
     * position whose remainder modulo 6 is the tab itself, for example 7500 + 3 = 7503 and 7503
     * mod 6 = 3, with thousands of positions free on either side.
     */
    private val loopOffset: Int
        get() = tabs.size * 1250

    private var pagerAdapter: MainPagerAdapter<PageFragment<*>>? = null

    /**
     * Builds the pager adapter from the tab factories and jumps to the start position without
     * animation. The delayed block then waits 700 ms, moves to the content level, focuses the
     * page, and clears awaitingInitialFocus, which unblocks up/down keys in onKeyDown.
     */
    override fun setUpPager() {
        with(binding.pager) {
            pagerAdapter = MainPagerAdapter(this@MainActivity, tabs.map { it.second })
            adapter = pagerAdapter

            c(loopOffset + deepLinkTab, false)
            setPageTransformer(l3.f_2.N)
        }
        // After the activity is created, do a small delay to wait that the new page will be ready
        binding.root.postDelayed({
            // The posted block can run after the activity has been finished or destroyed, so it
            // does nothing in that case.
            if (!isFinishing && !isDestroyed) {
                navigateTo(2)
                currentPage?.viewToFocus()?.requestFocus()
                awaitingInitialFocus = false
            }
        }, 700L)
    }
    //endregion

    //region Background
    private var lastImgUrl: Any = ""

    fun showImage(imgUrl: Any) {
        // The comparison uses equals, so the same URL or model given twice in a row skips a
        // redundant image load.
        if (lastImgUrl == imgUrl) return
        binding.background.loadImage(imgUrl, gd.a_2(25, 3))
        lastImgUrl = imgUrl
    }

    private var fadeAnimator: AnimatorSet? = null

    /** Call to fade in or out the background. */
    private fun fadeBackground(fadeIn: Boolean) {
        // Cancelling the running fade fires its cancel listener, which nulls fadeAnimator before
        // the new set is stored below. ofFloat is given only a target value, so the new fade
        // starts from the logo's current alpha and an interrupted fade continues without a jump.
        fadeAnimator?.cancel()
        val transition =
            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(binding.logo, View.ALPHA, if (fadeIn) 1f else 0f))
                duration = 250L
                interpolator = DecelerateInterpolator()
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            fadeAnimator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            fadeAnimator = null
                        }
                    }
                )
            }

        transition.start()
        fadeAnimator = transition
    }

    //endregion
    //region Scene

    /** Current displayed scene id. */
    private var currentScene = R.id.main_scene_0_middleContainer

    /** Helper to run a [scene][sceneId] with an optional [focus] view at the end. */
    private fun runScene(sceneId: Int, focus: View?) {
        // A repeated request for the current scene returns early, so the focus argument is not
        // applied either.
        if (sceneId == currentScene) {
            Log.d("MainActivity", "Run same scene, do nothing")
            return
        }
        Log.d("MainActivity", "Run scene $sceneId & focus $focus")
        with(binding.root) {
            // Each run replaces the previous listener. Focus is requested on every progress step
            // until it holds, and is posted once more on completion. isTransitioning spans the
            // transition so that onKeyDown can drop up/down keys meanwhile.
            setTransitionListener(
                object : MotionLayout.TransitionListener {
                    override fun onTransitionChange(
                        motionLayout: MotionLayout,
                        startId: Int,
                        endId: Int,
                        progress: Float
                    ) {
                        if (focus != null && !focus.hasFocus()) focus.requestFocus()
                    }

                    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                        isTransitioning = true
                    }

                    override fun onTransitionTrigger(
                        motionLayout: MotionLayout,
                        triggerId: Int,
                        positive: Boolean,
                        progress: Float
                    ) {
                        Log.d("MainActivity", "onTransitionTrigger")
                    }

                    override fun onTransitionCompleted(motionLayout: MotionLayout, completedId: Int) {
                        isTransitioning = false
                        focus?.post { focus.requestFocus() }
                    }
                }
            )
            // play transition
            N(currentScene, sceneId)
            transitionDuration = 500
            D(1.0f)
        }
        // currentScene is updated as soon as the transition is started, not on completion, so back
        // handling and the next runScene already see the target scene.
        currentScene = sceneId
    }

    fun showSubmenu() {
        // Shows the submenu scene without a focus target and without changing currentLevel.
        runScene(R.id.main_scene_4_submenu, null)
    }
    //endregion

    //region Navigation
    // True until the first page got the focus after the launch.
    private var awaitingInitialFocus = true

    // true to known if motion transition is running
    private var isTransitioning = false

    // filter to not allow key while transition
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // up and down keys are ignored before the first focus and while a transition runs
        if ((!awaitingInitialFocus && !isTransitioning) ||
            (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN)
        ) {
            // Reaching here means either the key is not up/down, or the initial focus is done and
            // no transition runs. Up/down keys arriving before the first focus or during a
            // transition skip this block and are swallowed by the final return true.
            val page = currentPage
            // Call key down on page when available
            if (currentLevel in 2 until 4) {
                // Only at levels 2 and 3 does the page see the key first. SYSTEM defers to default
                // handling, CONSUMED stops here, and any other result, including a null page,
                // falls through to level navigation.
                when (page?.handleKey(keyCode)) {
                    KeyResult.SYSTEM -> return super.onKeyDown(keyCode, event)
                    KeyResult.CONSUMED -> return true
                    else -> {}
                }
            }

            when (keyCode) {
                // Up lowers the level but never below 0, then re-navigates. For example, 3 becomes
                // 2 and reruns the content scene. At 0 the profile scene is requested again, and
                // runScene ignores it as the same scene.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (currentLevel > 0) currentLevel--
                    if (currentLevel in 0 until 4) navigateTo(currentLevel)
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down only climbs from 0 or 1, for example 1 becomes 2. At levels 2 and 3
                    // nothing happens, but the key is still reported as consumed.
                    if (currentLevel < 2) navigateTo(++currentLevel)
                }
                else -> return super.onKeyDown(keyCode, event)
            }
        }
        // The key counts as handled, including up/down keys that were filtered out above.
        return true
    }

    /**
     * Accessibility focus entering the navigation row moves to level 1, but only when the check
     * below passes.
     */
    override fun onAccessibilityFocusIn() {
        if (!o6.b_2.y(this)) return
        navigateTo(1)
    }

    /**
     * Accessibility focus leaving the row upward goes to the profiles and downward goes to the
     * content. Other directions are ignored.
     */
    override fun onAccessibilityFocusOut(direction: Int) {
        if (!o6.b_2.y(this)) return
        when (direction) {
            View.FOCUS_UP -> navigateTo(0)
            View.FOCUS_DOWN -> navigateTo(2)
            else -> { /* nop */
            }
        }
    }

    // Last known navigation level.
    private var currentLevel: Int = 2

    /**
     * Level 2 picks the scene from the page's display mode, and falls back to the middle container
     * when there is no page or the mode is unknown. currentLevel is stored after the switch. A
     * value outside 0–3 changes no scene but is still stored.
     */
    private fun navigateTo(level: Int) {
        when (level) {
            0 -> {
                runScene(R.id.main_scene_1_user, binding.profiles)
                fadeBackground(false)
            }
            1 -> {
                runScene(R.id.main_scene_2_navigation, binding.navigation)
                // Only level 1 calls onPageHidden and only level 2 calls onPageShown. Levels 0 and
                // 3 leave the page's shown state unchanged.
                currentPage?.onPageHidden()
                fadeBackground(true)
            }
            2 -> {
                val sceneId =
                    when (currentPage?.displayMode()) {
                        PageMode.MIDDLE -> R.id.main_scene_0_middleContainer
                        PageMode.FULL -> R.id.main_scene_3_fullContainer
                        else -> R.id.main_scene_0_middleContainer
                    }
                runScene(sceneId, currentPage?.viewToFocus())
                currentPage?.onPageShown()
                currentPage?.let { fadeBackground(it.showsBackground()) }
            }
            3 -> {
                runScene(R.id.main_scene_3_fullContainer, null)
                currentPage?.let { fadeBackground(it.showsBackground()) }
            }
        }
        currentLevel = level
    }

    /**
     * A new deep link resets the current page and deactivates its navigation item, which is looked
     * up while the pager still shows the old tab. The row selection and the pager are then moved
     * to loopOffset + deepLinkTab without animation, and the item at the new current position is
     * activated.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let(::parseDeepLink)
        pagerAdapter?.let { pagerAdapter ->
            pagerAdapter.getPage(binding.pager.currentItem)?.run {
                reset()
                onPageHidden()
                ((binding.navigation.F(binding.pager.currentItem) as? NavigationViewHolder)
                    ?.itemView as? ActivatableView)?.deactivate()
                binding.navigation.setSelectedPosition(loopOffset + deepLinkTab)
                binding.navigation.f0(loopOffset + deepLinkTab)
                binding.pager.c(loopOffset + deepLinkTab, false)
            }
        }

        ((binding.navigation.F(binding.pager.currentItem) as? NavigationViewHolder)
            ?.itemView as? ActivatableView)?.activate()

        // Do a small delay to wait that the new page will be ready
        currentLevel = 2
        // Forces the content level after the same 700 ms wait used at startup.
        // awaitingInitialFocus is left as it is.
        binding.root.postDelayed({
            if (!isFinishing && !isDestroyed) {
                navigateTo(2)
                currentPage?.viewToFocus()?.requestFocus()
            }
        }, 700L)
    }
    //endregion

    //region Back navigation
    override fun onBackPressed() {
        // Back is decided by the current scene. The profile scene opens the quit confirmation
        // without finishing this activity, and the navigation scene goes up to the profiles. Any
        // other scene first lets the page consume back, then falls back to the navigation row, and
        // does nothing when there is no page.
        when (currentScene) {
            R.id.main_scene_1_user -> {
                // back on profile => show confirm exit app
                val intent = Intent(this, QuitAppActivity::class.java)
                startActivity(intent)
            }
            R.id.main_scene_2_navigation -> {
                navigateTo(0)
            }
            else -> {
                currentPage?.let { if (!it.handleBack()) navigateTo(1) }
            }
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OqeeApplication.instance?.log("MainActivity onCreate")

        // The deep link is parsed before the navigation row is positioned below, so the row starts
        // on the linked tab.
        intent.data?.let(::parseDeepLink)

        // The theme comes from the saved preference and is applied before setContentView, so the
        // inflated layout uses it. The logo and gradient pair is chosen from the same preference.
        val (brandLogo, brandGradient) =
            if (SharedPrefService.readIsDarkMode()) {
                setTheme(R.style.AppDarkTheme)
                R.drawable.ic_oqee_logo_dark to R.drawable.bg_circular_gradient_dark
            } else {
                setTheme(R.style.AppLightTheme)
                R.drawable.ic_oqee_logo_light to R.drawable.bg_circular_gradient_light
            }

        setContentView(R.layout.activity_main)

        // logo and background selected depending on app theme
        binding.logo.setImageDrawable(ContextCompat.getDrawable(this, brandLogo))
        binding.logo.background = ContextCompat.getDrawable(this, brandGradient)

        // configure navigation tab adapter
        val navigation = binding.navigation

        navigation.setHasFixedSize(true)
        navigation.setOnChildViewHolderSelectedListener(navigationListener)
        navigation.setAdapter(navigationAdapter)
        navigation.setItemAlignmentOffsetPercent(0f)
        navigation.setWindowAlignmentOffsetPercent(0f)
        navigation.setOnAccessibilityCallback(this)
        navigation.f(
            NavigationItemDecoration(loopOffset + deepLinkTab, 0, null)
        )
        navigation.f0(loopOffset + deepLinkTab)

        // The presenter is created before the DVB test check. When the flag is set,
        // DvbTestActivity starts in a new task and this activity finishes without wiring the
        // profile row's accessibility callback.
        presenter = MainPresenter(this)
        if (SharedPrefService.readIsSeiTest()) {
            // DVB test is activated, switch activity
            startActivity(Intent(this, DvbTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        } else {
            binding.profiles.setOnAccessibilityCallback(this)
            Log.i("MainActivity", "onCreate From $title")
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the avatar each time the screen becomes visible again, for example after
        // returning from settings.
        showCurrentProfile()
    }

    override fun onResume() {
        super.onResume()
        OqeeApplication.instance?.log("MainActivity onResume")
        // The profile listener is attached only between onResume and onPause, so selections are
        // not handled while paused. Profiles are then fetched in the presenter's background
        // context.
        binding.profiles.listener = profileListener
        presenter.launch(presenter.backgroundContext) { presenter.fetchUserProfiles(false) }
    }

    override fun onPause() {
        super.onPause()
        binding.profiles.listener = null
    }
    //endregion

    //region Profiles
    private fun parseDeepLink(uri: Uri) {
        // The second path segment selects the tab index, and a missing or unknown segment gives 0.
        // For example, a path ending in epg gives 3, so the pager opens at loopOffset + 3.
        deepLinkTab =
            when (uri.pathSegments.getOrNull(1)) {
                "vod" -> 6
                "npvr" -> 5
                "search" -> 4
                "epg" -> 3
                "replay" -> 2
                else -> 0
            }
    }

    override fun showUnknownProfileToast() {
        Toast.makeText(this, getString(R.string.profil_unknown_toast), Toast.LENGTH_SHORT).show()
    }

    override fun showCurrentProfile() {
        // With no saved current profile, the avatar keeps whatever it showed before.
        SharedPrefService.readCurrentProfile()?.let { currentProfile ->
            binding.avatar.setAvatar(
                currentProfile.url,
                currentProfile.avatarColor,
                currentProfile.avatarTone
            )
        }
    }

    override fun handleError() {
        q5.a_2.m(this)
    }

    private val profileListener: ProfileListener =
        object : ProfileListener {
            override fun onProfileSelected(item: ProfileItem) {
                // Selection runs in the presenter's background context, and its outcome returns
                // through the MainContract methods.
                presenter.launch(presenter.backgroundContext) { presenter.selectProfile(item.id) }
            }

            override fun onSettingsSelected() {
                settingsLauncher.launch(Intent(this@MainActivity, SettingsMenuActivity::class.java), null)
            }
        }
    //endregion

    //region MainContract actions
    override fun updateProfiles(profiles: List<Profile>) {
        binding.profiles.setProfiles(profiles)
    }

    override fun showProfiles(profiles: List<Profile>) {
        // Performs the same list update as updateProfiles, followed by f0(0) on the profile row.
        binding.profiles.setProfiles(profiles)
        binding.profiles.f0(0)
    }

    override fun pickStartProfile(profiles: List<Profile>) {
        // unknown current profile -> force to pick from the profile list
        val intent = Intent(this, SelectStartProfileActivity::class.java)
            .putExtra("EXTRA_PICK_FROM_LIST", ArrayList(profiles))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_ACTIVITY_CLEAR_TASK together with finish removes this screen from the task, so a
        // profile must be picked before the main screen is shown again.
        startActivity(intent)
        finish()
    }
    //endregion

    //region Launchers

    private val playerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            playerCallback?.invoke(result.resultCode)
        }

    /**
     * PlayerCache is cleared before every launch. Only the latest callback is kept, so
     * playerLauncher delivers each result code to whichever callback was passed last.
     */
    fun openPlayer(channelNumber: Int?, instanceCallback: (Int) -> Unit, keepPlayerOnBack: Boolean) {
        Log.i("MainActivity", "startActivityPlayer channelNumber:$channelNumber")
        PlayerCache.clear()
        playerCallback = instanceCallback
        playerLauncher.launch(
            Intent(this, LivePlayerActivity::class.java)
                .putExtra("CHANNEL_NUMBER_KEY", channelNumber)
                .putExtra("KEEP_PLAYER_KEY", keepPlayerOnBack),
            null
        )
    }

    /**
     * A missing result intent yields null and changes nothing. Otherwise the returned dark-mode
     * flag is compared with the saved preference, and a mismatch recreates the activity so
     * onCreate applies the theme again.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val isDarkMode: Boolean? = result.data?.getBooleanExtra("isDarkMode", false)
            isDarkMode?.let { darkMode ->
                if (darkMode != SharedPrefService.readIsDarkMode()) {
                    recreate()
                }
            }
        }
    //endregion
}
