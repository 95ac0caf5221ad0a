/*
 * Hosts the VOD screen: a navigation line with two text sections above a ViewPager2 whose pages
 * are built from those sections' factories. Picking a menu entry moves the pager through
 * updateFragment. focusState records where focus sits: 0 means the navigation line and 1 means
 * inside the current page. getTab and isTabSelectable move focus between these two levels and pass
 * other keys to the current page, which is looked up in the adapter on every access.
 */
package vod

import app.analytics.events.VodHighlight
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.base.FullContainerFragment
import app.ui.base.MainFragment
import app.ui.base.NavigationHost
import ui.pager.ViewPagerUtils
import app.config.AppConfig
import app.coroutine.CoroutineScopeHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import app.menu.TextMenuItem
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.ScreenFragment
import app.main.MainPagerAdapter
import app.player.VodCatalogFragment
import app.ui.callbacks.VodSearchFragment
import screen.ContainerType
import screen.KeyHandleResult

class VodFragment : MainFragment<CoroutineScopeHolder>(R.layout.fragment_vod), NavigationHost {
    override fun getEventKey() = VodHighlight.VOD_HIGHLIGHT
    // Each button carries a factory rather than a ready fragment instance.
    private val sections = lazy {
        // The order here fixes the pager indices: catalog is page 0 and search is page 1, matching
        // the menu entries.
        arrayListOf<Pair<TextMenuItem, () -> Fragment>>(
            TextMenuItem(R.string.catalog, R.string.catalog) to { VodCatalogFragment() },
            TextMenuItem(R.string.search, R.string.search) to { VodSearchFragment() },
        )
    }
    override fun getOverlayView(): View
        = binding.navigationLine
    @JvmField val presenter = CoroutineScopeHolder()
    override fun getPresenter(): CoroutineScopeHolder = presenter
    override fun getContainer() = ContainerType.FULL_CONTAINER_WITH_SUB_MENU
    internal var focusState: Int = 0
    internal lateinit var vodFragmentAdapter: MainPagerAdapter
    /**
     * Looked up on every use, so it always follows the pager's current page. The as cast lets a
     * null page through but requires any page that exists to be a FullContainerFragment.
     */
    private val fullContainerFragment: FullContainerFragment<*>?
        get() = vodFragmentAdapter.getFragment(binding.pager.currentItem) as FullContainerFragment<*>?

    private val binding: FragmentVodBinding by viewBinding(FragmentVodBinding::bind)

    override fun getImgUrl(): FormattedImgUrl? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.navigationLine.run {
            val url = sections.value as List<Pair<TextMenuItem, () -> Any?>>
            // Both callbacks given to the menu are updateFragment, so a menu index becomes the
            // pager page with the same index.
            setMenuItems(url.map { it.first }, null, 0, false, ::updateFragment, ::updateFragment)
            val list = sections.value as List<Pair<TextMenuItem, () -> Fragment>>
            vodFragmentAdapter = MainPagerAdapter(this@VodFragment, list.map { it.second })
            binding.pager.run {
                adapter = vodFragmentAdapter
                // Opens on the first section without a scroll animation.
                setCurrentItem(0, false)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Focus follows a page change only when it is already inside the pages;
                        // with focusState 0 it stays on the navigation line.
                        if (focusState != 0) {
                            (vodFragmentAdapter.getFragment(position) as? ScreenFragment)?.getOverlayView()?.requestFocus()
                        }
                    }
                })
                ViewPagerUtils.configure(this)
            }
        }
    }

    /** Shows the main menu again, with [item] as the screen's background (none for null). */
    fun showMenuToolbar(item: Any?) {
        forwardToMain(item)
        showMenu()
    }

    private fun updateFragment(position: Int) {
        binding.pager.currentItem = position
    }

    /**
     * UP from the navigation line keeps focus there. UP from inside a page goes to that page
     * first. If the page neither consumes it nor returns TOSUPER, or there is no page, focus goes
     * back to the navigation line, the state is reset and the background is cleared. DOWN from the
     * navigation line enters the page. Any other key goes to the page, or gives TOSUPER when there
     * is no page.
     */
    override fun getTab(keyCode: Int): KeyHandleResult {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return if (focusState == 0) {
                requestNavigationFocus()
                KeyHandleResult.CONSUMED
            } else {
                when (this.fullContainerFragment?.getTab(keyCode)) {
                    KeyHandleResult.CONSUMED -> KeyHandleResult.CONSUMED
                    KeyHandleResult.TOSUPER -> KeyHandleResult.TOSUPER
                    else -> {
                        this.fullContainerFragment?.clearFocusRequested()
                        focusState = 0
                        forwardToMain(null)
                        binding.navigationLine.requestFocus()
                        KeyHandleResult.CONSUMED
                    }
                }

            }
        }
        return if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && focusState == 0) {
            focusState = 1
            this.fullContainerFragment?.getOverlayView()?.requestFocus()
            // Paired with clearFocusRequested on the UP paths, so the page's flag stays in step
            // with focusState.
            this.fullContainerFragment?.markFocusRequested()
            KeyHandleResult.CONSUMED
        } else this.fullContainerFragment?.getTab(keyCode) ?: KeyHandleResult.TOSUPER
    }

    override fun markFocusRequested() {
        focusRequested = true
        AppConfig.gaVideoStatsManager.source = GAVideoSource.VOD
    }

    /**
     * Every branch returns true; they differ only in where focus ends up. It goes to the
     * navigation line when the state is 0 or the page reports false. Otherwise it goes to the page
     * and the state becomes 1; a missing page counts as selectable.
     */
    override fun isTabSelectable(): Boolean {
        if (focusState == 0) {
            requestNavigationFocus()
            return true
        } else if (this.fullContainerFragment?.isTabSelectable() != false) {
            focusState = 1
            return true
        } else {
            this.fullContainerFragment?.clearFocusRequested()
            focusState = 0
            forwardToMain(null)
            binding.navigationLine.requestFocus()
            return true
        }
    }

    override fun reload() {
        this.fullContainerFragment?.reload()
        // Focus on the navigation line is requested after the default focus, so it wins, and the
        // state is reset to match.
        requestDefaultFocus()
        binding.navigationLine.requestFocus()
        focusState = 0
    }
}
