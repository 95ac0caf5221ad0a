/*
 * Runs one of two deferred actions for a DetailFragment when invoked as a no-argument function;
 * the index given at construction picks which. Index 0 asks the fragment's view model to load
 * guide data for the channel of the currently selected program, and any other index builds a
 * GuideController bound to the fragment's activity.
 */
package app.detail;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import guide.CarouselItem;
import guide.GuideController;
import kotlin.Unit;

public final class PendingAction implements Function0 {
    /**
     * 0 selects the guide reload; every other value selects GuideController creation.
     */
    public final int index;
    public final DetailFragment owner;

    public PendingAction(DetailFragment owner, int index) {
        this.index = index; this.owner = owner;
    }

    @Override
    public final Object invoke() {
        DetailFragment owner = this.owner;
        switch (index) {
            case 0: {
                DetailViewModel state = owner.viewModel;
                List programs = state.programs;
                // getOrNull returns null instead of throwing when the selected index is outside
                // the list, such as -1 or one past the end, so a stale selection just skips the
                // load.
                CarouselItem item = (CarouselItem) CollectionsKt.getOrNull(programs, state.getSelectedIndex());
                if (item != null) {
                    String channelId = item.id;
                    if (channelId != null) {
                        Number timeRange = state.timeRange;
                        // With no time range set there is nothing to load, so the call is skipped
                        // and Unit is still returned.
                        if (timeRange != null) {
                            state.loadEpg(timeRange.intValue(), channelId);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                FragmentActivity activity = owner.getActivity();
                // Returns null instead of a controller when the fragment is not attached to an
                // activity.
                return activity != null ? new GuideController(activity, new DetailCallback(owner, 2)) : null;
            }
        }
    }
}
