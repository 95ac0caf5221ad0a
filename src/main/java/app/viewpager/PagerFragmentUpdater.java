package app.viewpager;

import android.view.ViewParent;

import androidx.fragment.app.J_2;
import androidx.fragment.app.l0_2;
import androidx.lifecycle.o;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.main.CallbackDispatcher;
import app.main.PagerHost;

import app.scatter.q_2;

/**
 * Leaves the current page's fragment at RESUMED with its menu visible. Every other added,
 * non-destroyed page fragment is set to STARTED with its menu hidden.
 */
public final class PagerFragmentUpdater {
    public m0_2 pagerLayout;
    public final PagerHost host;
    /**
     * -1 means no page has been selected yet. Positions are 0 or more, so the first call never
     * returns early on an unchanged id.
     */
    public long selectedItemId = -1;
    public CallbackDispatcher adapter;
    public ViewPager2 viewPager;
    public e4.b_2 pageChangeCallback;

    /**
     * The RecyclerView's direct parent must be a ViewPager2. Any other parent, including none,
     * throws IllegalStateException.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        } else {
            return (ViewPager2) parent;
        }
    }

    public PagerFragmentUpdater(PagerHost pagerHost) {
        this.host = pagerHost;
    }

    /**
     * With force set, states are reapplied even when the current item has not changed.
     */
    public final void updateFragmentVisibility(boolean force) {
        boolean menuVisible;
        l0_2 fragmentManager = this.host.fragmentManager;
        // Nothing happens while fragmentManager.K is set, the host lifecycle is DESTROYED,
        // fragmentManager.P() returns true, or the pager is not idle (scroll state 0).
        if (!fragmentManager.K && ((y_2) this.host.lifecycleOwner).d != o.DESTROYED && !fragmentManager.P() && this.viewPager.getScrollState() == 0) {
            q_2 states = this.host.fragmentStates;
            if (!states.e() && this.host.fragments.size() != 0) {
                int currentItem = this.viewPager.getCurrentItem();
                // A position past the fragment list is skipped. For example, position 3 with 3
                // fragments is skipped.
                if (currentItem >= this.host.fragments.size()) {
                    return;
                }
                // The page position itself serves as the key into states.
                long itemId = currentItem;
                if (itemId == this.selectedItemId && !force) {
                    return;
                }
                J_2 fragment = (J_2) states.c(itemId);
                // A missing or not-added fragment leaves selectedItemId unchanged, so a later call
                // retries.
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        // This is set before the commit. If the commit throws, a later non-forced
                        // call for the same position still returns early.
                        this.selectedItemId = itemId;
                        fragmentManager.getClass();
                        androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(fragmentManager);
                        backStackRecord.r = true;
                        J_2 primaryFragment = null;
                        for (int i = 0; i < states.i(); i++) {
                            long keyAt = states.f(i);
                            J_2 pageFragment = (J_2) states.j(i);
                            if (pageFragment != null && pageFragment.isAdded()) {
                                // Destroyed fragments get neither a state change nor a
                                // menu-visibility change.
                                if (((y_2) pageFragment.getLifecycle()).d == o.DESTROYED) {
                                    continue;
                                } else {
                                    if (keyAt != this.selectedItemId) {
                                        backStackRecord.p(pageFragment, o.STARTED);
                                    } else {
                                        primaryFragment = pageFragment;
                                    }
                                    if (keyAt == this.selectedItemId) {
                                        menuVisible = true;
                                    } else {
                                        menuVisible = false;
                                    }
                                    pageFragment.setMenuVisibility(menuVisible);
                                }
                            }
                        }
                        // The RESUMED operation is queued after every STARTED one because the
                        // selected fragment is handled only after the loop.
                        if (primaryFragment != null && primaryFragment.isAdded() && ((y_2) primaryFragment.getLifecycle()).d != o.DESTROYED) {
                            backStackRecord.p(primaryFragment, o.RESUMED);
                        }
                        // Nothing is committed when backStackRecord.c is empty.
                        if (!backStackRecord.c.isEmpty()) {
                            try {
                                // A commit that throws IllegalStateException is dropped, and only
                                // selectedItemId keeps the new position.
                                backStackRecord.l();
                                return;
                            } catch (IllegalStateException ignored) {
                                // a failed commit is ignored
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
