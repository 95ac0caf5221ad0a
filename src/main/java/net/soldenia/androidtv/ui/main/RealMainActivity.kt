/*
 * Runs the main screen: a navigation line of sections plus a settings avatar sits above a
 * ViewPager2 with one page per section, and MotionLayout scenes move focus between the navigation
 * row (0) and content rows 1 to 3. onCreate sets up back handling, the deep-linked section and the
 * menu. onStart builds the pager adapter once per presenter when a profile is stored, otherwise
 * hands off to StartupRouter; it requests profiles on every call. D-pad up and down, back and
 * requestFocusAt all reach updateScene, which maps a row to a scene and calls runSceneTransition.
 * getCurrentFragment returns null until onStart sets the adapter.
 */
package net.soldenia.androidtv.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.base.MainFragment
import app.ui.base.ScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.pager.ViewPagerUtils
import coroutine.CoroutineLauncher
import formatting.ContentFormatter
import app.main.MainActivityBase
import androidx.viewpager2.widget.ViewPager2
import app.main.MainActivityFocusTask
import app.main.MainPagerAdapter
import app.main.MainPresenter
import app.main.MainSection
import app.main.loadProfile
import app.main.requestProfiles
import app.tasks2.ActivityInjector
import app.callbacks3.AvatarMenuItemView as AvatarItemView
import app.menu.AvatarMenuItem
import navigationmodel.AvatarItem
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.databinding.ActivityMainBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.DvbTestActivity
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.v2.PlayerPipManager
import app.player2.PreviewSettings
import screen.ContainerType
import screen.KeyHandleResult
import startup.StartupRouter
import app.transform.BlurTransformation
import app.auth.login.ImageSize
import app.ui.base.ImageLoader
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * The main activity of the application.
 */
class RealMainActivity : MainActivityBase(), PreviewSettings {

    /**
     * Clears the injection flag before registering the injector, which runs once the context is
     * available during super.onCreate.
     */
    init {
        injected = false
        addOnContextAvailableListener(ActivityInjector(this, 26))
    }

    lateinit var pipManager: PlayerPipManager

    /** Called with the channel number the player returns (resultLauncher); cleared after it runs. */
    var onActivityResultLauncherCallback: ((Int) -> Unit)? = null

    /**
     * Null until onStart creates the adapter for a stored profile; getCurrentFragment and
     * onNewIntent check for that.
     */
    var viewPagerAdapter: MainPagerAdapter? = null

    /**
     * The last item whose background was loaded, kept so notifySelection can skip repeats.
     */
    private var pendingSelection: Any? = null

    /**
     * While set, onKeyDown swallows D-pad up and down.
     */
    var lockRowNavigation = false

    lateinit var presenter: MainPresenter

    val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    val sections: List<MainSection> by lazy { MainSection.entries }

    // The menu line reports the selected and the clicked item by its index in sections; the avatar
    // after the sections opens the settings when clicked.
    private val focusCallback: (Int) -> Unit = { sections.getOrNull(it)?.let(::selectSection) }
    private val clickCallback: (Int) -> Unit = {
        if (it < sections.size) focusCallback(it) else startActivity(Intent(this, SettingsMenuActivity::class.java))
    }

    /**
     * FOR_YOU unless a deep link names another section; its position selects the first page and
     * the first menu item.
     */
    var currentSection: MainSection = MainSection.FOR_YOU

    /**
     * The last scene passed to updateScene.
     */
    var requestedScene = 1

    /**
     * The row that holds focus: 0 is the navigation line and 1 to 3 are content rows;
     * runSceneTransition reads it as the scene currently shown.
     */
    var currentRow = 1

    /**
     * Starts true, so onKeyDown swallows vertical keys until something sets it false.
     */
    var isKeyDownEnabled = true

    val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        // A missing extra yields channel 0; the callback is cleared after every result, so it runs at most once.
        result.data?.getIntExtra("CHANNEL_NUMBER_KEY", 0)?.let { channelNumber ->
            Log.i("MainActivity", "Invoke player channel number $channelNumber")
            onActivityResultLauncherCallback?.invoke(channelNumber)
        }
        onActivityResultLauncherCallback = null
    }

    // Back on a content row brings focus up to the navigation row; on the navigation row the
    // default back runs and the activity finishes.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (currentRow != 0) {
                updateScene(0)
            } else {
                // The callback disables itself before dispatching again, so the dispatcher runs
                // the next handler or the default finishing instead of calling back here; it is
                // re-enabled for the next press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /** Focus asked by a page: 0 the navigation row, 1 the page's default row, 2 its content row. */
    fun requestFocusAt(row: Int) {
        // updateScene runs before currentRow changes, so the transition starts from the previous
        // row; for example, going from row 0 to 2 animates from the default scene to the row-2
        // scene.
        updateScene(row)
        currentRow = row
    }

    override fun getCleanupHandler(): Any {
        return presenter
    }

    private fun handleDeepLink(deepLinkUri: Uri) {
        // Picks the section whose fragmentName equals the second path segment, else FOR_YOU; only
        // currentSection changes here, not the pager.
        val fragmentName = deepLinkUri.pathSegments.getOrNull(1)
        currentSection = MainSection.entries.firstOrNull { it.fragmentName == fragmentName }
            ?: MainSection.FOR_YOU
    }

    fun notifySelection(selectedItem: Any?) {
        // While ContentFormatter is disabled, pendingSelection is left as it was, so the same item
        // is tried again on the next call.
        if (pendingSelection != selectedItem && ContentFormatter.isEnabled) {
            binding.fader.loadBackground(selectedItem, BlurTransformation())
            pendingSelection = selectedItem
        }
    }

    /** Selects [tab] (the VOD section unless another is given). */
    fun navigateToVod(tab: MainSection = MainSection.VOD) {
        // Drops the current page's focus request before focus moves up to the navigation line.
        getCurrentFragment()?.clearFocusRequested()
        // sections holds every MainSection entry, so this finds the tab's index, with 0 as the
        // fallback.
        val position = sections.firstOrNull { it == tab }?.let { sections.indexOf(it) } ?: 0
        binding.navigationLine.selectItem(position, true)
        Log.i("MainActivity", "requestFragmentNavigationFocus")
        updateScene(0)
        selectSection(tab)
    }

    fun getCurrentFragment(): MainFragment<*>? {
        val adapter = viewPagerAdapter
        if (adapter != null) {
            // A null fragment at the current position stays null through the nullable cast.
            return adapter.getFragment(binding.pager.currentItem) as MainFragment<*>?
        }
        return null
    }

    fun runSceneTransition(view: View?, scene: Int) {
        // Rows 2 and 3 have their own motion scene, every other row shares the default one
        val requested = when (scene) {
            2 -> 2131428070
            3 -> 2131428071
            else -> 2131428069
        }
        // The current scene comes from currentRow through the same mapping; for example,
        // currentRow 1 and scene 0 both give the default scene, so no animation runs and only the
        // view is focused.
        val current = when (currentRow) {
            2 -> 2131428070
            3 -> 2131428071
            else -> 2131428069
        }
        if (current == requested) {
            Log.i(
                "MainActivity",
                "Do not run scene, scene requested " + resources.getResourceEntryName(requested) + " is already apply "
            )
            if (view != null && !view.hasFocus()) {
                Log.i("MainActivity", "Focus $view")
                view.requestFocus()
            }
            return
        }
        Log.i(
            "MainActivity",
            "Run scene ${resources.getResourceEntryName(requested)} from ${resources.getResourceEntryName(current)} & focus $view"
        )
        binding.rootView.run {
            // Focus moves only once the animation completes; this listener replaces any earlier
            // one on the layout.
            setTransitionListener(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    view?.requestFocus()
                }
            })
            // Animates from the current row's scene to the requested one over 500 ms.
            setTransition(current, requested)
            setTransitionDuration(500)
            transitionToEnd()
        }
    }

    fun updateAvatar(currentProfile: Profile) {
        val menuView = binding.navigationLine
        val item = AvatarItem(currentProfile.url, currentProfile.avatarColor, currentProfile.avatarTone)

        // The avatar is the menu child after the sections, e.g. 7 sections give child 7.
        // Any other view type is left untouched.
        val lastIndex = sections.size
        val view = menuView.children.toList().getOrNull(lastIndex)
        (view as? AvatarItemView)?.bind(item)
    }

    private fun selectSection(section: MainSection) {
        // Only a real page change moves the pager and reloads the background from the new page's
        // image url; choosing the section already shown does nothing.
        val position = sections.firstOrNull { it == section }?.let { sections.indexOf(it) } ?: 0
        if (position != binding.pager.currentItem) {
            binding.pager.currentItem = position
            notifySelection(getCurrentFragment()?.getImgUrl())
        }
    }

    fun updateScene(scene: Int) {
        requestedScene = scene
        when (scene) {
            0 -> {
                Log.i("MainActivity", "Navigation line request focus")
                runSceneTransition(binding.navigationLine, 0)
                // currentRow is set to 0 only after the transition starts, so the scene comparison
                // uses the row being left.
                getCurrentFragment()?.clearFocusRequested()
                currentRow = 0
            }

            1 -> {
                val currentFragment: ScreenFragment? = getCurrentFragment()
                // For scene 1 the page's container type decides the scene and the page's overlay
                // view gets focus; currentRow is left to the caller.
                val sceneLine = when (getCurrentFragment()?.getContainer()) {
                    ContainerType.FULL_CONTAINER -> 1
                    ContainerType.FULL_CONTAINER_WITH_SUB_MENU -> 2
                    ContainerType.MIDDLE_CONTAINER -> 3
                    else -> 1
                }
                runSceneTransition(currentFragment?.getOverlayView(), sceneLine)
                currentFragment?.markFocusRequested()
            }

            else -> runSceneTransition(null, scene)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the last user action on the crash handler, if one is set.
        OqeeApplication.forceCrashOnException?.lastUserAction = "MainActivity onCreate"

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // at least started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The deep link is read before the menu is built because currentSection.position picks the
        // menu's first selection.
        intent.data?.let { handleDeepLink(it) }

        // The binding delegate binds to this content view, so binding can be used only after this
        // call.
        setContentView(2131623974)

        binding.mainTopBarDaxTitle.typeface = ResourcesCompat.getFont(this, 2131296260)

        // The menu lists the sections in order followed by one settings avatar, so the callbacks'
        // indexes match sections and index sections.size is the avatar.
        binding.navigationLine.setMenuItems(
            sections.map { it.createMenuItem() } + AvatarMenuItem("", null, null, R.string.settings_title),
            // The avatar item's image loader: a round avatar, as the profile lists load it.
            { ImageLoader(listOf(CircleCrop()), ImageSize.H200) },
            currentSection.position,
            true,
            focusCallback,
            clickCallback
        )
        presenter = MainPresenter(this)
        // When the stored test flag is set, DvbTestActivity starts in a new task and this activity
        // finishes, skipping the closing log.
        if (SharedPrefService.readIsSeiTest()) {
            startActivity(
                Intent(this, DvbTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
            return
        }
        Log.i("MainActivity", "onCreate From $title")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isVerticalKey = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        // Vertical keys are swallowed while either flag is set
        if ((isKeyDownEnabled || lockRowNavigation) && isVerticalKey) return true
        val currentFragment: ScreenFragment? = getCurrentFragment()
        // On content rows the page decides first: TOSUPER hands the key to the default handler,
        // CONSUMED stops it, and any other result falls through to the row moves below.
        if (currentRow in 1..3) {
            when (currentFragment?.getTab(keyCode)) {
                KeyHandleResult.TOSUPER -> return super.onKeyDown(keyCode, event)
                KeyHandleResult.CONSUMED -> return true
                else -> {}
            }
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up moves one row toward the navigation line and never below 0, so at row 0 scene
                // 0 simply runs again; from row 2 it becomes 1 and updateScene(1) runs.
                if (currentRow > 0) currentRow--
                if (currentRow in 0..3) {
                    if (currentRow == 3) currentRow--
                    updateScene(currentRow)
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down stops at row 3; for example, from row 0 it becomes 1 and updateScene(1)
                // lays out the page's rows.
                if (currentRow < 3) {
                    currentRow++
                    updateScene(currentRow)
                }
            }

            else -> return super.onKeyDown(keyCode, event)
        }
        // Up and down are reported as handled even when the row did not change.
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let {
            handleDeepLink(it)
        }
        // Without an adapter, which means no profile yet, the page is neither reloaded nor
        // reselected.
        val adapter = viewPagerAdapter
        if (adapter != null) {
            (adapter.getFragment(binding.pager.currentItem) as MainFragment<*>?)?.let {
                it.reload()
                it.clearFocusRequested()
                binding.navigationLine.selectItem(currentSection.position, true)
            }
        }
        // Brings the layout back to scene 1 unless the row is already 1, then posts the focus task
        // with 1 after 700 ms; currentRow itself is not changed here.
        if (currentRow != 1) {
            runSceneTransition(null, 1)
        }
        binding.root.postDelayed(MainActivityFocusTask(1, this), 700L)
    }

    override fun onResume() {
        super.onResume()
        OqeeApplication.forceCrashOnException?.lastUserAction = "MainActivity onResume"
        // Reloads the profile on the presenter's main dispatcher each time the activity resumes.
        CoroutineLauncher.launch(
            presenter,
            presenter.mainDispatcher,
            null,
            { presenter.loadProfile() },
            2
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground; the started flag limits pager setup or
        // startup routing to the first call for this presenter.
        if (!presenter.started) {
            presenter.started = true
            val activity = presenter.activity
            // The pager is built only when this is not the first launch and a current profile is
            // stored.
            if (!SharedPrefService.readIsFirstLaunch() && SharedPrefService.readCurrentProfile() != null) {
                val viewPager = activity.binding.pager
                val pages = activity.sections.map { it.page }
                val adapter = MainPagerAdapter(activity.supportFragmentManager, activity.lifecycle, pages)
                activity.viewPagerAdapter = adapter
                viewPager.adapter = adapter
                // Opens on the deep-linked or default section without animating.
                viewPager.setCurrentItem(activity.currentSection.position, false)
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // When focus is in the content, a page change moves it to the new page's
                        // overlay view; on the navigation row it stays where it is.
                        if (activity.currentRow != 0) activity.getCurrentFragment()?.getOverlayView()?.requestFocus()
                    }
                })
                ViewPagerUtils.configure(viewPager)
                activity.binding.navigationLine.selectItem(activity.currentSection.position, true)
                // The focus task with 0 runs 700 ms later, once the pager is in place.
                activity.binding.root.postDelayed(MainActivityFocusTask(0, activity), 700L)
                CoroutineLauncher.launch(
                    presenter,
                    presenter.mainDispatcher,
                    null,
                    { presenter.loadProfile() },
                    2
                )
            } else {
                // First launch or no current profile yet: the startup flow handles the intent data
                StartupRouter.route(activity, activity.intent.data)
            }
        }
        // Profiles are requested on every onStart, outside the started guard, with no dispatcher
        // given.
        CoroutineLauncher.launch(
            presenter,
            null,
            null,
            { presenter.requestProfiles() }, 3
        )
    }
}
