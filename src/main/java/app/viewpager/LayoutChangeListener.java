/*
 * Defers binding a page until its FrameLayout container is attached. Each layout change checks the
 * container's parent, and once that parent is non-null the listener removes itself from the
 * container and calls PagerHost.bindPage with the stored holder. While the parent is still null,
 * the listener stays registered and waits for the next layout pass.
 */
package app.viewpager;

import android.view.View;
import android.widget.FrameLayout;

import app.main.PagerHost;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final PageViewHolder holder;
    public final FrameLayout container;
    public final PagerHost host;

    public LayoutChangeListener(PagerHost pagerHost, FrameLayout frameLayout, PageViewHolder pageViewHolder) {
        this.holder = pageViewHolder;
        this.container = frameLayout;
        this.host = pagerHost;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PageViewHolder pageViewHolder = this.holder;
        FrameLayout frameLayout = this.container;
        PagerHost pagerHost = this.host;
        if (frameLayout.getParent() != null) {
            frameLayout.removeOnLayoutChangeListener(this);
            pagerHost.bindPage(pageViewHolder);
        }
    }
}
