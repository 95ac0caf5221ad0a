/*
 * Coroutine body that opens the schedule-recording panel on the right side for the programme on
 * the first channel of the live session. When that session reports stopped, it gathers the
 * program's diffusion id, title and start and end times, converts the times from seconds to
 * milliseconds and asks the live view model to build the panel. Otherwise it publishes null,
 * clearing the panel.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.player4.ChannelSingleProgramData;
import app.player4.LivePlayerViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.ProgramData;
import net.soldenia.core.model.player.v2.PanelSide;
import net.soldenia.core.model.player.v2.UiPanel;
import java.util.concurrent.TimeUnit;

public final class RightRecordingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public RightRecordingJob(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new RightRecordingJob(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((RightRecordingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow mutableStateFlow = this.viewModel.panelState;
        LivePlayerViewModel livePlayerViewModel = this.viewModel.mainSession;
        UiPanel.ScheduleRecording value = null;
        if (livePlayerViewModel.isStopped()) {
            ChannelSingleProgramData channelSingleProgramData = (ChannelSingleProgramData) CollectionsKt.firstOrNull(livePlayerViewModel.channelsHolder.state.items());
            // An empty channel list or a channel with no program leaves every field below null,
            // and buildScheduleRecording is still called.
            ProgramData programData = channelSingleProgramData != null ? channelSingleProgramData.program : null;
            PanelSide panelSide = PanelSide.Right;
            String diffusionId = programData != null ? programData.getDiffusionId() : null;
            String title = programData != null ? programData.getTitle() : null;
            Long start;
            Long startMillis;
            // The assignment inside the condition reads getStart() once; for example, 1000 seconds
            // becomes 1000000 ms, and values beyond the long range saturate instead of wrapping.
            if (programData != null && (start = programData.getStart()) != null) {
                startMillis = TimeUnit.SECONDS.toMillis(start);
            } else {
                startMillis = null;
            }
            Long end;
            Long endMillis;
            // Same rule for the end time; a null end stays null rather than becoming zero.
            if (programData != null && (end = programData.getEnd()) != null) {
                endMillis = TimeUnit.SECONDS.toMillis(end);
            } else {
                endMillis = null;
            }
            // The channel number argument is passed as null here.
            value = livePlayerViewModel.buildScheduleRecording(panelSide, diffusionId, title, startMillis, endMillis, null);
        }
        // Runs on every path, so a session that is not stopped clears any open panel.
        mutableStateFlow.setValue(value);
        return Unit.INSTANCE;
    }
}
