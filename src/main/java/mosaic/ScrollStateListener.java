package mosaic;

import app.channel.ChannelsFragment;

import Za.s0_2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.x_2;

/**
 * One listener class shared by several owners; kind selects both the owner's type and the
 * behaviour, and owner is cast to match.
 */
public final class ScrollStateListener extends h0_2 {
    public final int kind;
    public final Object owner;

    public ScrollStateListener(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        switch (this.kind) {
            case 0: {
                MosaicFragment fragment = (MosaicFragment) this.owner;
                // Retries until the new scroll state is published atomically
                while (true) {
                    s0_2 flow = fragment.channelFlow;
                    Object value = flow.getValue();
                    ((Number) value).intValue();
                    if (flow.j(value, Integer.valueOf(newState).intValue())) {
                        return;
                    }
                }
            }
            // Same retry loop as kind 0, but on ChannelsFragment's scope flow.
            case 2: {
                ChannelsFragment fragment = (ChannelsFragment) this.owner;
                while (true) {
                    s0_2 flow = fragment.scope;
                    Object value = flow.getValue();
                    ((Number) value).intValue();
                    if (flow.j(value, Integer.valueOf(newState).intValue())) {
                        return;
                    }
                }
            }
            // Kind 1 and any other kind ignore scroll-state changes.
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        switch (this.kind) {
            // A direction counts as scrollable only if its range exceeds the visible extent and
            // that extent is at least minSize.
            case 1: {
                int computeHorizontalScrollOffset = view.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = view.computeVerticalScrollOffset();
                x_2 layout = (x_2) this.owner;
                int computeVerticalScrollRange = layout.D.computeVerticalScrollRange();
                int verticalExtent = layout.C;
                int minSize = layout.l;
                layout.E = computeVerticalScrollRange - verticalExtent > 0 && verticalExtent >= minSize;
                int computeHorizontalScrollRange = layout.D.computeHorizontalScrollRange();
                int horizontalExtent = layout.B;
                boolean horizontalScrollable = false;
                if (computeHorizontalScrollRange - horizontalExtent > 0 && horizontalExtent >= minSize) {
                    horizontalScrollable = true;
                }
                layout.F = horizontalScrollable;
                boolean verticalScrollable = layout.E;
                // When neither direction scrolls, the state is reset to 0 only if it is not
                // already 0.
                if (!verticalScrollable && !horizontalScrollable) {
                    if (layout.G != 0) {
                        layout.d(0);
                    }
                } else {
                    if (verticalScrollable) {
                        float extent = verticalExtent;
                        // Example: extent 1000, range 4000, offset 1500 gives (500 + 1500) * 1000
                        // / 4000 = 500.
                        layout.w = (int) ((extent / 2.0f + computeVerticalScrollOffset) * extent / computeVerticalScrollRange);
                        // The thumb length is extent squared over range, capped at extent: 1000 *
                        // 1000 / 4000 = 250.
                        layout.v = Math.min(verticalExtent, (verticalExtent * verticalExtent) / computeVerticalScrollRange);
                    }
                    if (layout.F) {
                        float extent = horizontalExtent;
                        layout.z = (int) ((extent / 2.0f + computeHorizontalScrollOffset) * extent / computeHorizontalScrollRange);
                        layout.y = Math.min(horizontalExtent, (horizontalExtent * horizontalExtent) / computeHorizontalScrollRange);
                    }
                    int state = layout.G;
                    // Only states 0 and 1 are moved to 1; any other state is left unchanged.
                    if (state == 0 || state == 1) {
                        layout.d(1);
                    }
                }
                return;
            }
            default:
                // Other kinds keep the default behaviour.
                super.onScrolled(view, dx, dy);
                return;
        }
    }
}
