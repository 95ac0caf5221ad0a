package app.channels2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import net.soldenia.core.services.providers.TimeProvider;


/**
 * Each instance runs one fixed operation on the view model, chosen by index. Cases 0 and 5 both
 * reload channels, and any index above 7 steps to the previous channel.
 */
public final class ChannelNavigationAction implements Function0<Object> {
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
                return Unit.INSTANCE;
            case 1: {
                PlayerViewModel playerViewModel = this.viewModel;
                List value2 = playerViewModel.getProgramsFlow().getValue();
                // A null list or one with fewer than two entries leaves the selection unchanged,
                // since stepping would have nowhere to go.
                if (value2 != null && value2.size() >= 2) {
                    // Wraps around to the first channel after the last one.
                    int indexFor = Math.floorMod(playerViewModel.selectedIndex() + 1, value2.size());
                    // Clearing lastIndex here means case 7 has nothing to restore until it is set
                    // again.
                    playerViewModel.setSelectedChannelId(null);
                    playerViewModel.setLastIndex(null);
                    MutableStateFlow channelsState = playerViewModel.getChannelsState();
                    channelsState.setValue(CollectionsKt.emptyList());
                    playerViewModel.updatePageStart(indexFor);
                }
                return Unit.INSTANCE;
            }
            case 2:
                this.viewModel.openCurrentChannel();
                return Unit.INSTANCE;
            case 3: {
                MutableStateFlow mutableStateFlow = this.viewModel.isCompactState();
                // The current value must be a non-null Boolean, or unboxing throws.
                mutableStateFlow.setValue(Boolean.valueOf(!((Boolean) mutableStateFlow.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 4: {
                PlayerViewModel playerViewModel2 = this.viewModel;
                List list2 = playerViewModel2.getUiChannelsFlow().getValue().getChannels();
                UiPlayerChannelData uiPlayerChannelData;
                List list;
                // If channels is null, or the lookup on it yields null, channelsState gets an empty list
                // instead of a list built from that one entry.
                if (list2 != null && (uiPlayerChannelData = (UiPlayerChannelData) CollectionsKt.lastOrNull(list2)) != null) {
                    list = CollectionsKt.listOf(uiPlayerChannelData);
                } else {
                    list = CollectionsKt.emptyList();
                }
                MutableStateFlow channelsState2 = playerViewModel2.getChannelsState();
                channelsState2.setValue(list);
                return Unit.INSTANCE;
            }
            case 5:
                this.viewModel.reloadChannels();
                return Unit.INSTANCE;
            case 6: {
                // Integer division truncates, for example 90_500 ms becomes 90 s.
                long seconds = TimeProvider.Companion.getCurrentTimeMillis() / 1000;
                this.viewModel.selectChannel(seconds);
                return Unit.INSTANCE;
            }
            case 7: {
                PlayerViewModel playerViewModel3 = this.viewModel;
                Number number = playerViewModel3.getLastIndex();
                // A null lastIndex makes this a no-op.
                if (number != null) {
                    playerViewModel3.selectChannel(number.intValue());
                }
                return Unit.INSTANCE;
            }
            default: {
                PlayerViewModel playerViewModel4 = this.viewModel;
                List value3 = playerViewModel4.getProgramsFlow().getValue();
                if (value3 != null && value3.size() >= 2) {
                    // Wraps around to the last channel before the first one.
                    int indexFor = Math.floorMod(playerViewModel4.selectedIndex() - 1, value3.size());
                    playerViewModel4.setSelectedChannelId(null);
                    playerViewModel4.setLastIndex(null);
                    MutableStateFlow channelsState = playerViewModel4.getChannelsState();
                    channelsState.setValue(CollectionsKt.emptyList());
                    playerViewModel4.updatePageStart(indexFor);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
