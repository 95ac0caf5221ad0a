/*
 * Kotlin Function1 taking a channel number as an Integer, with its behaviour picked by mode. Mode
 * 0 passes the number and the holder's scroll listener to the EpgViewHolder's onNeedNewPrograms
 * callback. Any other mode refreshes the holder's programs adapter, but only when that adapter's
 * owner has the same channel number. Both branches return Unit.INSTANCE.
 */
package epg;


import app.epg.GuideAdapter;


import net.soldenia.core.model.ProgramData;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ProgramUpdateFunction implements Function1 {
    public final int mode;
    public final EpgViewHolder holder;

    public ProgramUpdateFunction(EpgViewHolder epgViewHolder, int mode) {
        this.mode = mode;
        this.holder = epgViewHolder;
    }

    @Override
    public final Object invoke(Object channelNumber) {
        switch (this.mode) {
            case 0:
                // channelNumber must be a non-null Integer in both modes; null fails on unboxing.
                int intValue = ((Integer) channelNumber).intValue();
                EpgViewHolder epgViewHolder = this.holder;
                epgViewHolder.getOnNeedNewPrograms().invoke(Integer.valueOf(intValue), epgViewHolder.getScrollListener());
                return Unit.INSTANCE;
            // Any mode other than 0, not just 1, takes this branch.
            default:
                int intValue2 = ((Integer) channelNumber).intValue();
                EpgViewHolder epgViewHolder2 = this.holder;
                GuideAdapter guideAdapter = epgViewHolder2.getProgramsAdapter();
                if (guideAdapter != null) {
                    // Only refresh the line that belongs to the given channel number
                    if (guideAdapter.getOwner().getChannelNumber() != intValue2) {
                        guideAdapter = null;
                    }
                    if (guideAdapter != null) {
                        // A line with fewer than two programs shows the channel name as title
                        if (guideAdapter.getOwner().getPrograms().size() < 2) {
                            // An empty program list gives null here, so nothing is renamed, yet
                            // the adapter is still notified below; a missing channel name becomes
                            // an empty title.
                            ProgramData programData = CollectionsKt.firstOrNull(guideAdapter.getOwner().getPrograms());
                            String name = guideAdapter.getOwner().getChannel().getName();
                            if (name == null) {
                                name = "";
                            }
                            if (programData != null) {
                                programData.setTitle(name);
                            }
                        }
                        // The refresh and restartRefresh run only for a non-null adapter whose
                        // owner matched; otherwise the call does nothing.
                        guideAdapter.notifyDataSetChanged();
                        epgViewHolder2.restartRefresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
