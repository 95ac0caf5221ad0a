/*
 * Routes ViewPager2 page-change events to one target, with the integer kind fixed at construction
 * deciding how target is cast and what each event does. Kinds 0, 1 and 3, and any kind outside
 * 0–4, move focus to the selected page's overlay view when the host's focus field is nonzero. Kind
 * 2 refreshes fragment visibility. Kind 4 treats target as a list of callbacks and forwards every
 * event to each entry in order. A target that does not match its kind fails with
 * ClassCastException on the first event that uses it.
 */
package app.main

import app.ui.base.FullContainerFragment
import app.ui.base.ScreenFragment
import app.channel.ChannelsMainFragment
import java.util.ArrayList
import java.util.ConcurrentModificationException
import app.mylist.MyListFragment
import net.soldenia.androidtv.ui.main.RealMainActivity
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.PagerFragmentUpdater
import vod.VodFragment

/**
 * Page callback whose behaviour is chosen by [kind]; kind 4 forwards every event to a list of callbacks.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {

    /**
     * Builds the forwarding form with an empty list of initial capacity 3, so kind 4 events reach
     * nobody until entries are put into target.
     */
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 4)

    /**
     * Only kinds 2 and 4 react to scroll-state changes; every other kind ignores them.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            2 -> {
                (target as PagerFragmentUpdater).updateFragmentVisibility(false)
            }
            4 -> {
                // The ArrayList iterator throws ConcurrentModificationException if the list
                // changes while a callback runs; it is rethrown as IllegalStateException with the
                // original as its cause.
                try {
                    (target as ArrayList<ViewPager2.OnPageChangeCallback>).iterator().apply {
                        forEach {
                            it.onPageScrollStateChanged(state)
                        }
                    }
                } catch (ex: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
                }
            }
        }
    }

    /**
     * Only kind 4 reacts to scroll progress, by forwarding it unchanged.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            4 -> {
                try {
                    (target as ArrayList<ViewPager2.OnPageChangeCallback>).iterator().apply { forEach { it.onPageScrolled(position, positionOffset, positionOffsetPixels) } }
                } catch (ex: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
                }
            }
        }
    }

    /**
     * Any kind other than 0–4 falls into the else branch and is cast to VodFragment.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                (target as RealMainActivity).also {
                    // Focus moves only when currentRow is nonzero; on row 0 a selection leaves
                    // focus where it is.
                    if (it.currentRow != 0) {
                        it.getCurrentFragment()?.getOverlayView()?.requestFocus()
                    }
                }
            }
            1 -> {
                (target as ChannelsMainFragment).also {
                    if (it.state != 0) {
                        // This unsafe cast lets null through but throws for a page of another
                        // type; focus is requested only if the fragment isAdded, and the second
                        // lookup's safe cast skips pages that are not ScreenFragment.
                        val fragment = it.fragmentAdapter.getFragment(position) as FullContainerFragment<*>?
                        if (fragment?.isAdded == true) {
                            (it.fragmentAdapter.getFragment(position) as? ScreenFragment)?.getOverlayView()?.requestFocus()
                        }
                    }
                }
            }
            2 -> {
                (target as PagerFragmentUpdater).updateFragmentVisibility(false)
            }
            3 -> {
                (target as MyListFragment).also {
                    if (it.focusLevel != 0) {
                        // Same rule as kind 1, gated on focusLevel instead of state.
                        val fragment = it.fragmentAdapter.getFragment(position) as FullContainerFragment<*>?
                        if (fragment?.isAdded == true) {
                            (it.fragmentAdapter.getFragment(position) as? ScreenFragment)?.getOverlayView()?.requestFocus()
                        }
                    }
                }
            }
            4 -> {
                // Same wrapping of ConcurrentModificationException as the other forwarding
                // branches.
                try {
                    (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageSelected(position) }
                } catch (ex: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
                }
            }
            else -> {
                (target as VodFragment).also {
                    // Unlike kinds 1 and 3, there is no isAdded check; a null page or a page that
                    // is not a ScreenFragment is skipped by the safe cast.
                    if (it.focusState != 0) {
                        (it.vodFragmentAdapter.getFragment(position) as? ScreenFragment)?.getOverlayView()?.requestFocus()
                    }
                }
            }
        }
    }
}
