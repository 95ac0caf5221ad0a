/*
 * Hosts the channel tab line and a pager of channel pages, and routes D-pad keys with two states:
 * STATE_MAIN while focus sits on the tab line, STATE_SUB while it is inside the current page. Down
 * from the tab line moves focus into the page and marks it focused. Up inside a page goes to the
 * page first, and when the page leaves it unhandled, focus returns to the tab line. onViewCreated
 * builds the tabs, onResume rebuilds them only when the presenter's fetched flag changes, and a
 * favourites request from a child page switches the pager.
 */
package app.channel

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.auth.login.LoginTypeKind
import app.main.MainPagerAdapter
import screen.ContainerType
import screen.KeyHandleResult
import app.menu.TextMenuItem
import app.tabs.ZoneFragmentBuilder
import app.ui.base.FullContainerFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.pager.ViewPagerUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentChannelsMainBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.SharedPrefService

@AndroidEntryPoint
class ChannelsMainFragment : HiltFragmentBase(0) {

    private val binding: FragmentChannelsMainBinding by viewBinding(FragmentChannelsMainBinding::bind)

    internal var state: Int = STATE_MAIN
    /**
     * Assigned in setupTabs, so getCurrentFragment, and every key or tab method that uses it,
     * throws if called before onViewCreated.
     */
    internal lateinit var fragmentAdapter: MainPagerAdapter
    /**
     * Decides whether the included-channels tab exists; onResume compares each fetched value with
     * it so that unchanged tabs are not rebuilt.
     */
    private var premiumSubscription = false
    private val presenter = ChannelsMainPresenter(this)

    override fun getTab(keyCode: Int): KeyHandleResult {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (state == STATE_MAIN) {
                    // select to the sub menu
                    state = STATE_SUB
                    // Focus moves to the page's overlay view first; markFocusRequested then lets a
                    // ChannelsFragment page reload its player source and stats source.
                    getCurrentFragment()?.getOverlayView()?.requestFocus()
                    getCurrentFragment()?.markFocusRequested()
                    return KeyHandleResult.CONSUMED
                } else {
                    return getCurrentFragment()?.getTab(keyCode) ?: KeyHandleResult.TOSUPER
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (state == STATE_MAIN) {
                    // return to default menu button
                    requestNavigationFocus()
                    return KeyHandleResult.CONSUMED
                } else {
                    // check if we can handle the up key press
                    when (getCurrentFragment()?.getTab(keyCode)) {
                        KeyHandleResult.CONSUMED -> return KeyHandleResult.CONSUMED
                        KeyHandleResult.TOSUPER -> return KeyHandleResult.TOSUPER
                        KeyHandleResult.NOTHANDLED, null -> resetToMain()
                    }
                    return KeyHandleResult.CONSUMED
                }
            }

            else -> return getCurrentFragment()?.getTab(keyCode) ?: KeyHandleResult.TOSUPER
        }
    }

    override fun getOverlayView(): View? {
        return binding.navigationLine
    }

    override fun isTabSelectable(): Boolean {
        if (state == STATE_MAIN) {
            // return to default menu
            requestNavigationFocus()
            return true
        }
        // Every path returns true. A page that scrolled back to its top keeps STATE_SUB, while a
        // page already at the top sends focus back to the tab line.
        getCurrentFragment()?.let { fragment ->
            if (fragment.isTabSelectable()) {
                state = STATE_SUB
                return true
            } else {
                resetToMain()
                return true
            }
        } ?: kotlin.run {
            state = STATE_SUB
            return true
        }
    }

    override fun reload() {
        // The page is reset and its focus request cleared before focus moves to the tab line.
        getCurrentFragment()?.let {
            it.reload()
            it.clearFocusRequested()
        }
        requestDefaultFocus()
        binding.navigationLine.requestFocus()
        state = STATE_MAIN
    }

    override fun getImgUrl(): FormattedImgUrl? = null

    override fun getContainer(): ContainerType = ContainerType.FULL_CONTAINER_WITH_SUB_MENU

    override fun getPresenter(): Any = presenter

    private fun setupTabs(useIncludedChannels: Boolean) {
        val items = buildList {
            // The included tab comes first only when the flag is set, so the other tabs shift:
            // favourites sits at index 2 with it and at index 1 without it.
            if (useIncludedChannels) {
                add(
                    TextMenuItem(
                        label = ChannelFilter.INCLUDED.label,
                        accessibility = ChannelFilter.INCLUDED.label
                    ) to ZoneFragmentBuilder(8)
                )
            }
            add(
                TextMenuItem(
                    label = ChannelFilter.ALL.label,
                    accessibility = ChannelFilter.ALL.label
                ) to ZoneFragmentBuilder(9)
            )
            add(
                TextMenuItem(
                    label = ChannelFilter.FAVORITE.label,
                    accessibility = ChannelFilter.FAVORITE.label
                ) to ZoneFragmentBuilder(10)
            )
            add(
                TextMenuItem(
                    label = R.string.edit_favorites_title,
                    accessibility = R.string.edit_favorites_title
                ) to ZoneFragmentBuilder(11)
            )
        }

        // Pages and tab-line items come from the same list, so index i in one matches index i in
        // the other.
        fragmentAdapter = MainPagerAdapter(this, items.map { it.second })
        binding.navigationLine.setMenuItems(
            items.map { it.first },
            null,
            0,
            false,
            this::updateFragment,
            this::updateFragment
        )
        binding.pager.run {
            adapter = fragmentAdapter
            setCurrentItem(0, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateFragment(position)
                }
            })
            ViewPagerUtils.configure(this)
        }
        // Registering again for the same key replaces the earlier listener. Each listener captures
        // the items of its own setupTabs call, so the favourites index always matches the current
        // tabs.
        childFragmentManager
            .setFragmentResultListener(ChannelsFragment.EDIT_FAVORITES_KEY, this) { requestKey, bundle ->
                if (bundle.getBoolean(requestKey)) {
                    // switch to favorites
                    val favoritesPosition =
                        items.indexOfFirst { it.first.label == ChannelFilter.FAVORITE.label }
                    // -1 means no tab carries the favourites label, and the pager stays where it
                    // is.
                    if (favoritesPosition != -1) {
                        binding.pager.currentItem = favoritesPosition
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        presenter.launch {
            val includedChannels = presenter.fetchData()
            // A rebuild also sends the pager back to its first page through setCurrentItem(0,
            // false) in setupTabs.
            if (includedChannels != premiumSubscription) {
                premiumSubscription = includedChannels
                setupTabs(includedChannels)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The starting flag is true only for this login kind with no stored premium subscription,
        // and it sets the tabs until onResume fetches a different value.
        premiumSubscription = LoginTypeService.loginType == LoginTypeKind.OQEE_FOR_ALL
                && !SharedPrefService.readHasPremiumSubscription()
        setupTabs(premiumSubscription)
    }

    private fun updateFragment(position: Int) {
        // The leaving page's focus request is cleared before the pager switches, while
        // getCurrentFragment still returns that page.
        getCurrentFragment()?.clearFocusRequested()
        // The tab line's selection shows its page (the pager's own page change comes back here).
        binding.pager.setCurrentItem(position, false)
        getCurrentFragment()?.let {
            // The new tab decides: one that keeps its own focus row stays in STATE_SUB, one on its
            // top row leaves the focus where it is (on a tab line) in STATE_MAIN.
            if (it.isTabSelectable()) {
                state = STATE_SUB
            } else {
                state = STATE_MAIN
            }
        }
    }

    private fun resetToMain() {
        state = STATE_MAIN
        forwardToMain(null)
        binding.navigationLine.requestFocus()
        getCurrentFragment()?.clearFocusRequested()
    }

    /**
     * The pager's current index picks the page, which is cast to FullContainerFragment.
     */
    private fun getCurrentFragment() =
        fragmentAdapter.getFragment(binding.pager.currentItem) as FullContainerFragment<*>?

    companion object {
        private const val STATE_MAIN = 0
        private const val STATE_SUB = 1
    }
}
