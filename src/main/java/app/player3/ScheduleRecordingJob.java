/*
 * Coroutine body that opens the schedule-recording panel on the left side with the diffusion id,
 * title, start, end and channel number fixed at construction. It only acts when the live main
 * session reports stopped; then the live view model builds the panel and it is published to
 * panelState. Unlike the right-side job, a null result leaves the current panel in place.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player4.LivePlayerViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.player.v2.PanelSide;
import net.soldenia.core.model.player.v2.UiPanel;

public final class ScheduleRecordingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;
    public final String diffusionId;
    public final String title;
    /**
     * Passed to buildScheduleRecording unchanged, with no unit conversion in this class; may be
     * null.
     */
    public final Long start;
    public final Long end;
    public final Integer channelNumber;

    public ScheduleRecordingJob(PlayerViewModel playerViewModel, String diffusionId, String title, Long start, Long end, Integer channelNumber, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.diffusionId = diffusionId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.channelNumber = channelNumber;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ScheduleRecordingJob(this.viewModel, this.diffusionId, this.title, this.start, this.end, this.channelNumber, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ScheduleRecordingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        LivePlayerViewModel livePlayerViewModel = this.viewModel.mainSession;
        // The inner conditional yields the session or null, so the panel is built only when the
        // session reports stopped.
        UiPanel.ScheduleRecording panel = (livePlayerViewModel.isStopped() ? livePlayerViewModel : null) != null ? livePlayerViewModel.buildScheduleRecording(PanelSide.Left, this.diffusionId, this.title, this.start, this.end, this.channelNumber) : null;
        // A null panel, whether from a running session or from the builder, skips the update.
        if (panel != null) {
            this.viewModel.panelState.getClass();
            this.viewModel.panelState.setValue(panel);
        }
        return Unit.INSTANCE;
    }
}
