package mosaic;

import app.channel.ChannelsFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One listener class shared by several owners; kind selects both the owner's type and the
 * behaviour, and owner is cast to match; kind 1 keeps the default behaviour.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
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
                    MutableStateFlow flow = fragment.channelFlow;
                    Object value = flow.getValue();
                    ((Number) value).intValue();
                    if (flow.compareAndSet(value, Integer.valueOf(newState))) {
                        return;
                    }
                }
            }
            // Same retry loop as kind 0, but on ChannelsFragment's scope flow.
            case 2: {
                ChannelsFragment fragment = (ChannelsFragment) this.owner;
                while (true) {
                    MutableStateFlow flow = fragment.scope;
                    Object value = flow.getValue();
                    ((Number) value).intValue();
                    if (flow.compareAndSet(value, Integer.valueOf(newState))) {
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
            default:
                // Other kinds keep the default behaviour.
                super.onScrolled(view, dx, dy);
                return;
        }
    }
}
