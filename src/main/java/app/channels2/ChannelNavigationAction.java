/*
 * A no-argument callback that runs one of eight PlayerViewModel actions, chosen by the index fixed
 * at construction, and always returns Unit.INSTANCE. Index 1 and the default branch step the
 * selection one channel forward or back with wraparound. Before moving the page start, they clear
 * the selected channel id, the last index and the channel list, so no earlier selection stays in
 * place. Indexes 0 and 5 both reload the channels, and any index above 7 falls into the backward
 * step.
 */
package app.channels2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import net.soldenia.core.services.providers.TimeProvider;


public final class ChannelNavigationAction implements Function0<Object> {
    /**
     * Picks the branch in invoke; values outside 0 to 7 behave like the default branch.
     */
    public final int index;

    public final PlayerViewModel viewModel;

    public ChannelNavigationAction(PlayerViewModel playerViewModel, int index) {
        this.index = index;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        // Each case only reads and writes state through the view model; none keeps state in this
        // object between calls.
        switch (this.index) {
            case 0:
                this.viewModel.reloadChannels();
                return Unit.INSTANCE;
            case 1: {
                PlayerViewModel playerViewModel = this.viewModel;
                List programs = playerViewModel.getProgramsFlow().getValue();
                // A null list or fewer than two programs leaves the selection where it is.
                if (programs != null && programs.size() >= 2) {
                    // Wraps around to the first channel after the last one.
                    int indexFor = Math.floorMod(playerViewModel.selectedIndex() + 1, programs.size());
                    playerViewModel.setSelectedChannelId(null);
                    playerViewModel.setLastIndex(null);
                    playerViewModel.getChannelsState().setValue(CollectionsKt.emptyList());
                    playerViewModel.updatePageStart(indexFor);
                }
                return Unit.INSTANCE;
            }
            case 2:
                this.viewModel.openCurrentChannel();
                return Unit.INSTANCE;
            case 3: {
                MutableStateFlow compactState = this.viewModel.isCompactState();
                // Flips the stored Boolean, so two calls return the flag to its starting value.
                compactState.setValue(Boolean.valueOf(!((Boolean) compactState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 4: {
                PlayerViewModel playerViewModel = this.viewModel;
                List channels = playerViewModel.getUiChannelsFlow().getValue().getChannels();
                UiPlayerChannelData uiPlayerChannelData;
                List list;
                // If channels is null, or the lookup on it yields null, channelsState gets an empty list
                // instead of a list built from that one entry.
                if (channels != null && (uiPlayerChannelData = (UiPlayerChannelData) CollectionsKt.lastOrNull(channels)) != null) {
                    list = CollectionsKt.listOf(uiPlayerChannelData);
                } else {
                    list = CollectionsKt.emptyList();
                }
                playerViewModel.getChannelsState().setValue(list);
                return Unit.INSTANCE;
            }
            case 5:
                this.viewModel.reloadChannels();
                return Unit.INSTANCE;
            case 6: {
                // Integer division drops the milliseconds, so 5,999 ms becomes 5.
                this.viewModel.selectChannel(TimeProvider.Companion.getCurrentTimeMillis() / 1000);
                return Unit.INSTANCE;
            }
            case 7: {
                PlayerViewModel playerViewModel = this.viewModel;
                Number lastIndex = playerViewModel.getLastIndex();
                // With no remembered index this case does nothing.
                if (lastIndex != null) {
                    playerViewModel.selectChannel(lastIndex.intValue());
                }
                return Unit.INSTANCE;
            }
            default: {
                PlayerViewModel playerViewModel = this.viewModel;
                List programs = playerViewModel.getProgramsFlow().getValue();
                if (programs != null && programs.size() >= 2) {
                    // Wraps around to the last channel before the first one.
                    int indexFor = Math.floorMod(playerViewModel.selectedIndex() - 1, programs.size());
                    playerViewModel.setSelectedChannelId(null);
                    playerViewModel.setLastIndex(null);
                    playerViewModel.getChannelsState().setValue(CollectionsKt.emptyList());
                    playerViewModel.updatePageStart(indexFor);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
