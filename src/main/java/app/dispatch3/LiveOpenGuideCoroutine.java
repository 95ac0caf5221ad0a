/*
 * Coroutine body that opens a PlayerLiveScheduleRecordingFragment for one program in the right
 * panel of the live activity. The fragment's arguments come from the program and the activity's
 * current toolbar data. Nothing happens while the lifecycle is below CREATED. create copies the
 * presenter and the program, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.model.ProgramData;
import app.recording.PlayerLiveScheduleRecordingFragment;
import app.recording.BaseRecordingFragment;
import app.tv.ui.SubMenuToolbarData;

public final class LiveOpenGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * The program the fragment arguments are built for. It is the first argument to
     * createArguments.
     */
    public final ProgramData programData;

    public LiveOpenGuideCoroutine(LivePlayerPresenter livePlayerPresenter, ProgramData programData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.programData = programData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveOpenGuideCoroutine(this.presenter, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveOpenGuideCoroutine liveOpenGuideCoroutine = (LiveOpenGuideCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveOpenGuideCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        ProgramData programData = this.programData;
        // A null activity throws NullPointerException here, before the lifecycle is read.
        livePlayerActivity.getClass();
        // Below CREATED no fragment is created, so a destroyed activity never receives a panel.
        if (((androidx.lifecycle.LifecycleRegistry) livePlayerActivity.getLifecycle()).getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
            PlayerLiveScheduleRecordingFragment.Companion.getClass();
            // Read when the body runs, not when the coroutine was created. The panel therefore
            // shows the toolbar state of that moment.
            SubMenuToolbarData toolbarData = livePlayerActivity.getCurrentProgramData();
            PlayerLiveScheduleRecordingFragment fragment = new PlayerLiveScheduleRecordingFragment();
            // The arguments are set before the fragment is handed to showRightPanel. The three
            // nulls leave those createArguments slots empty.
            fragment.setArguments(BaseRecordingFragment.Companion.createArguments(programData, null, null, null, toolbarData, 2131427857));
            livePlayerActivity.showRightPanel(fragment);
        }
        return Unit.INSTANCE;
    }
}
