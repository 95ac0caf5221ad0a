package app.channels2;

import Za.s0_2;

import java.util.List;

import net.soldenia.core.services.providers.TimeProvider;

import o9.A_2;

import app.util.BundleReader;

/**
 * Each instance runs one fixed operation on the view model, chosen by index. Cases 0 and 5 both
 * reload channels, and any index above 7 steps to the previous channel.
 */
public final class ChannelNavigationAction implements D9.a_2 {
    public final int index;

    public final PlayerViewModel viewModel;

    public ChannelNavigationAction(PlayerViewModel playerViewModel, int i) {
        this.index = i;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.viewModel.reloadChannels();
                return A_2.a;
            case 1: {
                PlayerViewModel playerViewModel = this.viewModel;
                List value2 = (List) ((s0_2) playerViewModel.programsFlow.a).getValue();
                // A null list or one with fewer than two entries leaves the selection unchanged,
                // since stepping would have nowhere to go.
                if (value2 != null && value2.size() >= 2) {
                    // Wraps around to the first channel after the last one.
                    int indexFor = Math.floorMod(playerViewModel.selectedIndex() + 1, value2.size());
                    // Clearing lastIndex here means case 7 has nothing to restore until it is set
                    // again.
                    playerViewModel.selectedChannelId = null;
                    playerViewModel.lastIndex = null;
                    s0_2 channelsState = playerViewModel.channelsState;
                    channelsState.l(null, p9.v.a);
                    playerViewModel.updatePageStart(indexFor);
                }
                return A_2.a;
            }
            case 2:
                this.viewModel.openCurrentChannel();
                return A_2.a;
            case 3: {
                s0_2 mutableStateFlow = this.viewModel.isCompactState;
                // The current value must be a non-null Boolean, or unboxing throws.
                mutableStateFlow.l(null, Boolean.valueOf(!((Boolean) mutableStateFlow.getValue()).booleanValue()));
                return A_2.a;
            }
            case 4: {
                PlayerViewModel playerViewModel2 = this.viewModel;
                List list2 = ((UiState) ((s0_2) playerViewModel2.uiChannelsFlow.a).getValue()).channels;
                UiPlayerChannelData uiPlayerChannelData;
                List list;
                // If channels is null, or the lookup on it yields null, channelsState gets p9.v.a
                // instead of a list built from that one entry.
                if (list2 != null && (uiPlayerChannelData = (UiPlayerChannelData) p9.o.B0(list2)) != null) {
                    list = BundleReader.toList(uiPlayerChannelData);
                } else {
                    list = p9.v.a;
                }
                s0_2 channelsState2 = playerViewModel2.channelsState;
                channelsState2.l(null, list);
                return A_2.a;
            }
            case 5:
                this.viewModel.reloadChannels();
                return A_2.a;
            case 6: {
                // Integer division truncates, for example 90_500 ms becomes 90 s.
                long seconds = TimeProvider.Companion.getCurrentTimeMillis() / 1000;
                this.viewModel.selectChannel(seconds);
                return A_2.a;
            }
            case 7: {
                PlayerViewModel playerViewModel3 = this.viewModel;
                Number number = playerViewModel3.lastIndex;
                // A null lastIndex makes this a no-op.
                if (number != null) {
                    playerViewModel3.selectChannel(number.intValue());
                }
                return A_2.a;
            }
            default: {
                PlayerViewModel playerViewModel4 = this.viewModel;
                List value3 = (List) ((s0_2) playerViewModel4.programsFlow.a).getValue();
                if (value3 != null && value3.size() >= 2) {
                    // Wraps around to the last channel before the first one.
                    int indexFor = Math.floorMod(playerViewModel4.selectedIndex() - 1, value3.size());
                    playerViewModel4.selectedChannelId = null;
                    playerViewModel4.lastIndex = null;
                    s0_2 channelsState = playerViewModel4.channelsState;
                    channelsState.l(null, p9.v.a);
                    playerViewModel4.updatePageStart(indexFor);
                }
                return A_2.a;
            }
        }
    }
}
