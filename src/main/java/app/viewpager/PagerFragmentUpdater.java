/*
 * Keeps the fragments behind a ViewPager2 in step with the current page. updateFragmentVisibility
 * finds the fragment for the current item in the host's fragmentStates, then builds one
 * reordering-allowed transaction. In it, every other live added fragment is capped at STARTED, the
 * current one is capped at RESUMED, and the menu is shown only for the current one. selectedItemId
 * remembers the last page handled, so repeat calls are skipped unless forced. getViewPager finds
 * the ViewPager2 that owns a RecyclerView.
 */
package app.viewpager;

import android.view.ViewParent;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.main.CallbackDispatcher;
import app.main.PagerHost;

public final class PagerFragmentUpdater {
    public RecyclerView.AdapterDataObserver pagerLayout;
    public final PagerHost host;
    /**
     * -1 matches no page position, so the first call for any page goes ahead.
     */
    public long selectedItemId = -1;
    public CallbackDispatcher adapter;
    public ViewPager2 viewPager;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * The RecyclerView's direct parent must be a ViewPager2; anything else, including null, throws
     * IllegalStateException.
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
     * viewPager must be set before this is called. force reapplies the lifecycle caps even when
     * the current page equals selectedItemId.
     */
    public final void updateFragmentVisibility(boolean force) {
        boolean menuVisible;
        FragmentManager fragmentManager = this.host.fragmentManager;
        // Nothing happens while the fragment manager's state is saved, the host lifecycle is DESTROYED,
        // the fragment manager is destroyed, or the pager is not idle (scroll state 0).
        if (!fragmentManager.isStateSaved() && this.host.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && !fragmentManager.isDestroyed() && this.viewPager.getScrollState() == 0) {
            LongSparseArray<Fragment> states = this.host.fragmentStates;
            if (!states.isEmpty() && this.host.fragments.size() != 0) {
                int currentItem = this.viewPager.getCurrentItem();
                if (currentItem >= this.host.fragments.size()) {
                    return;
                }
                // The page position is also the key into fragmentStates; for example, page 2 looks
                // up key 2L.
                long itemId = currentItem;
                if (itemId == this.selectedItemId && !force) {
                    return;
                }
                Fragment fragment = states.get(itemId);
                // If no fragment is stored for the page, or it is not yet added, nothing changes
                // and selectedItemId keeps its old value.
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        // Recorded before the commit, so a later unforced call for the same page
                        // returns early whatever the commit's outcome.
                        this.selectedItemId = itemId;
                        fragmentManager.getClass();
                        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                        backStackRecord.setReorderingAllowed(true);
                        Fragment primaryFragment = null;
                        for (int i = 0; i < states.size(); i++) {
                            long keyAt = states.keyAt(i);
                            Fragment pageFragment = states.valueAt(i);
                            if (pageFragment != null && pageFragment.isAdded()) {
                                // Destroyed fragments get neither a lifecycle cap nor a menu
                                // visibility change.
                                if (pageFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                    continue;
                                } else {
                                    if (keyAt != this.selectedItemId) {
                                        backStackRecord.setMaxLifecycle(pageFragment, Lifecycle.State.STARTED);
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
                        // Added after the loop, so the RESUMED cap for the current page comes once
                        // every other page has been limited to STARTED.
                        if (primaryFragment != null && primaryFragment.isAdded() && primaryFragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            backStackRecord.setMaxLifecycle(primaryFragment, Lifecycle.State.RESUMED);
                        }
                        // Nothing is committed when the transaction is empty.
                        if (!backStackRecord.isEmpty()) {
                            try {
                                // commitNow applies the lifecycle caps synchronously, before the
                                // method returns.
                                backStackRecord.commitNow();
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
