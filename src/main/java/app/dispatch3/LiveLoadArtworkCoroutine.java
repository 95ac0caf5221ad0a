package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import java.util.Date;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import app.progress.ProgressRingData;

/**
 * Starts a ZapTimerCoroutine from the stream's progress-ring date, but only when the live activity
 * is CREATED or later.
 */
public final class LiveLoadArtworkCoroutine extends u9.i_2 implements D9.n {
    public final PlayerStreamData streamData;
    public final LivePlayerPresenter presenter;

    public LiveLoadArtworkCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, s9.c_2 completion) {
        super(2, completion);
        this.streamData = playerStreamData;
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveLoadArtworkCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveLoadArtworkCoroutine liveLoadArtworkCoroutine = (LiveLoadArtworkCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveLoadArtworkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        PlayerStreamData playerStreamData = this.streamData;
        livePlayerActivity.getClass();
        if (((androidx.lifecycle.y_2) livePlayerActivity.getLifecycle()).d.compareTo(androidx.lifecycle.o.CREATED) >= 0) {
            int i = LivePlayerActivity.defaultIndex;
            ProgressRingData progressRingData = playerStreamData.progressRingData;
            // A missing ring and a ring without a date both lead to no timer being started.
            Date date = progressRingData == null ? null : progressRingData.date;
            if (date != null) {
                // Date.getTime is in milliseconds since the epoch; one second past the epoch gives
                // 1000.
                long time = date.getTime();
                androidx.lifecycle.r_2 scope = androidx.lifecycle.X.i(livePlayerActivity);
                db.e_2 dispatcher = Wa.K_2.a;
                // The timer receives the millisecond time, the activity and the stream, and is
                // launched from the scope obtained for the activity.
                Wa.A_2.A(scope, bb.m_2.a, null, new ZapTimerCoroutine(time, livePlayerActivity, playerStreamData, null), 2);
            }
        }
        return o9.A_2.a;
    }
}
