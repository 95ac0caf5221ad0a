/*
 * Hosts the MyList tab: a navigation line of sub-tab titles sits above a ViewPager2 of sub-tab
 * fragments, and updateFragment keeps the two in step. The key, back, reset and unselect handlers
 * update focusLevel together with the actual view focus. Selecting the tab asks the presenter to
 * suggest deleting old recordings, and creating the view starts the recording-quota load.
 */
package app.mylist

import android.os.Bundle
import app.mylist.AddContentMyListFragment as MyListTabFragment
import android.view.KeyEvent
import android.view.View
import screen.ContainerType
import screen.KeyHandleResult as KeyEventResult
import app.base.MyListAbstractFragment
import app.ui.base.NavigationHost as NavigationScreen
import app.ui.base.MainFragment as TabContentFragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.FullContainerFragment
import app.ui.base.ScreenFragment
import app.main.MainPagerAdapter
import app.tracking.MyListScreen
import app.analytics.events.EventKey as ScreenType
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.pager.ViewPagerUtils
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentMyListBinding
import net.soldenia.core.model.FormattedImgUrl

/**
 * Onglet « Ma liste » : barre de navigation + ViewPager des sous-onglets.
 */
class MyListFragment : MyListAbstractFragment<HomeMyListPresenter>(2131624174), NavigationScreen {
    // 0 = barre de navigation, 1 = haut du sous-onglet, > 1 = lignes suivantes
    internal var focusLevel = 0
    /**
     * Assigned in onViewCreated. currentFragment reads it, so key or back handling before the view
     * exists would throw.
     */
    internal lateinit var fragmentAdapter: MainPagerAdapter
    override val screenType: ScreenType = MyListScreen
    /**
     * Each pair's first element labels a navigation menu item and its second element feeds the
     * pager, so menu index and page index match.
     */
    private val tabs by lazy { myListTabs() }
    @JvmField val presenter = HomeMyListPresenter(this)
    override fun getPresenter(): HomeMyListPresenter = presenter
    val binding by viewBinding(FragmentMyListBinding::bind)

    override fun getDefaultFocusView(): View = binding.navigationLine

    override fun onSelected() {
        isScreenSelected = true
        // Runs on every selection of the tab, not only the first.
        presenter.launch { presenter.suggestOldRecordingsDeletion() }
    }

    override fun onKeyDown(keyCode: Int): KeyEventResult {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> when {
                focusLevel == 0 -> {
                    focusMenu()
                    return KeyEventResult.CONSUMED
                }
                focusLevel == 1 -> {
                    focusLevel = 0
                    binding.navigationLine.requestFocus()
                    currentFragment()?.clearFocusRequested()
                    return KeyEventResult.CONSUMED
                }
                // Only the counter changes here. Returning TOSUPER instead of CONSUMED leaves the
                // focus move itself to other handling.
                focusLevel > 1 -> {
                    focusLevel--
                    return KeyEventResult.TOSUPER
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Only a HomeMyListFragment page can block the move: with no emptyAction and zero
                // items, or no adapter, down is swallowed and focusLevel stays where it is.
                val listFragment = currentFragment() as? HomeMyListFragment
                // nothing to move to below the navigation line
                if (listFragment != null && listFragment.getMyListType().emptyAction == null &&
                    (listFragment.listAdapter?.itemCount ?: 0) == 0
                ) {
                    return KeyEventResult.CONSUMED
                }
                when {
                    focusLevel == 0 -> {
                        // Entering the page marks focus as requested, and going up from level 1 or
                        // unselecting the tab clears that mark again.
                        focusLevel = 1
                        currentFragment()?.getOverlayView()?.requestFocus()
                        currentFragment()?.markFocusRequested()
                        return KeyEventResult.CONSUMED
                    }
                    focusLevel == 1 -> {
                        // The key is forwarded first. The level always rises on a
                        // MyListTabFragment page, but on other pages it rises only when a
                        // non-empty HomeMyListFragment is shown.
                        val result = currentFragment()?.getTab(keyCode)
                        if (currentFragment() !is MyListTabFragment) {
                            if (listFragment != null && (listFragment.listAdapter?.itemCount ?: 0) != 0) {
                                focusLevel++
                            }
                        } else {
                            focusLevel++
                        }
                        return result ?: KeyEventResult.CONSUMED
                    }
                    focusLevel > 1 -> {
                        // The item count caps the level: with 3 items, down from level 2 gives 3,
                        // and a further down stays at 3 while the key is still forwarded.
                        if (listFragment != null && (listFragment.listAdapter?.itemCount ?: 0) != 0 &&
                            focusLevel < (listFragment.listAdapter?.itemCount ?: 0)
                        ) {
                            focusLevel++
                        }
                        return currentFragment()?.getTab(keyCode) ?: KeyEventResult.CONSUMED
                    }
                }
            }
        }
        return KeyEventResult.TOSUPER
    }

    override fun onUnselected() {
        isScreenSelected = false
        // Tracking restarts at level 0 for the next selection.
        focusLevel = 0
        currentFragment()?.clearFocusRequested()
    }

    override fun getBackgroundImage(): FormattedImgUrl? = null

    override fun getContainerType(): ContainerType = ContainerType.FULL_CONTAINER_WITH_SUB_MENU

    override fun onBackPressed(): Boolean {
        when {
            focusLevel == 0 -> {
                focusMenu()
                return true
            }
            focusLevel == 1 -> {
                binding.navigationLine.requestFocus()
                focusLevel = 0
                return true
            }
            focusLevel > 1 -> {
                val current = currentFragment()
                // Back is first offered to the page. If the page consumes it, the level becomes 1;
                // otherwise focus jumps to the navigation line at level 0. With no current page
                // the level also becomes 1.
                focusLevel = if (current != null && current.getTab(KeyEvent.KEYCODE_BACK) != KeyEventResult.CONSUMED) {
                    binding.navigationLine.requestFocus()
                    0
                } else {
                    1
                }
                return true
            }
        }
        return false
    }

    /**
     * Reloads the current page, resets the view, then returns focus and tracking to the navigation
     * line.
     */
    override fun reset() {
        currentFragment()?.reload()
        resetView()
        binding.navigationLine.requestFocus()
        focusLevel = 0
    }

    /**
     * A null lookup gives null, but a non-null fragment of another type throws ClassCastException.
     */
    private fun currentFragment(): TabContentFragment<*>? =
        fragmentAdapter.getFragment(binding.viewPager.currentItem) as TabContentFragment<*>?

    private fun updateFragment(position: Int) {
        // Jumps without smooth scrolling. It serves as both navigation-line callbacks, so either
        // one switches the page.
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.navigationLine.setMenuItems(
            tabs.map { it.first },
            null,
            0,
            false,
            ::updateFragment,
            ::updateFragment,
        )
        fragmentAdapter = MainPagerAdapter(this, tabs.map { it.second })
        binding.viewPager.apply {
            adapter = fragmentAdapter
            setCurrentItem(0, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Reacts only while focus is inside the pages. Switching pages from the navigation
                // line leaves focus there.
                override fun onPageSelected(position: Int) {
                    // The page's overlay takes focus only once the page's fragment is attached.
                    if (focusLevel != 0 && (fragmentAdapter.getFragment(position) as FullContainerFragment<*>?)?.isAdded == true) {
                        (fragmentAdapter.getFragment(position) as? ScreenFragment)?.getOverlayView()?.requestFocus()
                    }
                }
            })
            ViewPagerUtils.configure(this)
        }
        presenter.launch { RecordQuotaLoader(presenter).load() }
    }
}
