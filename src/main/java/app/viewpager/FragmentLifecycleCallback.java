package app.viewpager;

import app.ui.support.UiSupport;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.J_2;
import androidx.fragment.app.l0_2;

import app.main.PagerHost;

/**
 * Waits for the view of one given fragment to be created, then hands that view and the container
 * to PagerHost.attachContainer.
 */
public final class FragmentLifecycleCallback extends UiSupport {
    public final FrameLayout container;
    public final J_2 fragment;
    public final PagerHost host;

    public FragmentLifecycleCallback(PagerHost pagerHost, J_2 fragment, FrameLayout frameLayout) {
        super(15);
        this.fragment = fragment;
        this.container = frameLayout;
        this.host = pagerHost;
    }

    @Override
    public final void onFragmentViewCreated(l0_2 fm, J_2 f, View v) {
        // View-created events from other fragments are ignored.
        if (f == this.fragment) {
            fm.k0(this);
            // This throws if host is null, even though attachContainer is called statically.
            this.host.getClass();
            PagerHost.attachContainer(v, this.container);
        }
    }
}
