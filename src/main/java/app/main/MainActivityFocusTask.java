/*
 * Runnable that acts on the main activity while it is still alive: it switches the scene to 1 and
 * moves focus to the current screen's overlay view. The kind chosen at construction picks the
 * follow-up. Kind 0 then turns off key-down handling. Every other kind instead selects item 1 of
 * the navigation line when the section is NPVR and the fragment is a MyListFragment.
 */
package app.main;

import android.view.View;
import app.mylist.MyListFragment;
import app.ui.base.ScreenFragment;
import net.soldenia.androidtv.ui.main.RealMainActivity;

public final class MainActivityFocusTask implements java.lang.Runnable {

    public final RealMainActivity activity;

    /**
     * Value 0 takes the first branch of run; any other value, negative included, takes the default
     * branch.
     */
    public final int kind;

    public MainActivityFocusTask(int kind, RealMainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RealMainActivity activity = this.activity;
                // Skipped entirely once the activity is finishing or destroyed, so nothing touches
                // a torn-down activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.updateScene(1);
                    ScreenFragment fragment = activity.getCurrentFragment();
                    // A missing fragment or overlay view only skips the focus request; the scene
                    // update has already happened and key-down is still disabled.
                    if (fragment != null) {
                        View view = fragment.getOverlayView();
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                    activity.setKeyDownEnabled(false);
                }
                break;
            }
            default: {
                RealMainActivity activity = this.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.updateScene(1);
                    ScreenFragment fragment = activity.getCurrentFragment();
                    // A null fragment also fails the instanceof test below, so the tab selection
                    // is skipped too.
                    if (fragment != null) {
                        View view = fragment.getOverlayView();
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                    // On the recordings section, switch the list to its second tab
                    if (activity.getCurrentSection() == MainSection.NPVR && fragment instanceof MyListFragment) {
                        ((MyListFragment) fragment).getBinding().navigationLine.selectItem(1, true);
                    }
                }
                break;
            }
        }
    }
}
