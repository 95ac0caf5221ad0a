/*
 * A one-shot fragment lifecycle listener that waits for the view of one specific fragment to be
 * created. It then unregisters itself and hands that view and the stored FrameLayout to
 * PagerHost.attachContainer. Views created for other fragments are ignored.
 */
package app.viewpager;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.main.PagerHost;

public final class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final FrameLayout container;
    public final Fragment fragment;
    public final PagerHost host;

    public FragmentLifecycleCallback(PagerHost pagerHost, Fragment fragment, FrameLayout frameLayout) {
        super();
        this.fragment = fragment;
        this.container = frameLayout;
        this.host = pagerHost;
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f == this.fragment) {
            fm.unregisterFragmentLifecycleCallbacks(this);
            this.host.getClass();
            PagerHost.attachContainer(v, this.container);
        }
    }
}
