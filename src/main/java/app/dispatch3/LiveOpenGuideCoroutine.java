package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.model.ProgramData;
import app.recording.PlayerLiveScheduleRecordingFragment;
import app.recording.RecordingFragmentArgs;
import app.tv.ui.SubMenuToolbarData;

/**
 * Opens a recording-schedule fragment for the given program over the live player when the activity
 * is CREATED or later.
 */
public final class LiveOpenGuideCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;
    public final ProgramData programData;

    public LiveOpenGuideCoroutine(LivePlayerPresenter livePlayerPresenter, ProgramData programData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.programData = programData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveOpenGuideCoroutine(this.presenter, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveOpenGuideCoroutine liveOpenGuideCoroutine = (LiveOpenGuideCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveOpenGuideCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        ProgramData programData = this.programData;
        livePlayerActivity.getClass();
        if (((androidx.lifecycle.y_2) livePlayerActivity.getLifecycle()).d.compareTo(androidx.lifecycle.o.CREATED) >= 0) {
            int i = LivePlayerActivity.defaultIndex;
            PlayerLiveScheduleRecordingFragment.Companion.getClass();
            // Toolbar data comes from the activity's current program, while the scheduled program
            // is programData, so the two can differ.
            SubMenuToolbarData toolbarData = livePlayerActivity.getCurrentProgramData();
            PlayerLiveScheduleRecordingFragment fragment = new PlayerLiveScheduleRecordingFragment();
            // setArguments runs before showFragment, because a fragment's arguments cannot be
            // replaced once it is added and its state is saved.
            fragment.setArguments(RecordingFragmentArgs.build(programData, null, null, null, toolbarData, 2131427857));
            livePlayerActivity.showFragment(fragment);
        }
        return o9.A_2.a;
    }
}
