/*
 * Coroutine body that reads the end date from the stream's progress ring while the live activity
 * is at least CREATED. It then launches a ZapTimerCoroutine for that time on the activity's
 * lifecycle scope. No timer starts if the ring data or its end date is missing. create copies the
 * presenter and the stream, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Date;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import app.progress.ProgressRingData;

public final class LiveLoadArtworkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Its progress ring supplies the end date. The same stream is also passed to the timer
     * coroutine.
     */
    public final PlayerStreamData streamData;
    public final LivePlayerPresenter presenter;

    public LiveLoadArtworkCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, Continuation completion) {
        super(2, completion);
        this.streamData = playerStreamData;
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveLoadArtworkCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveLoadArtworkCoroutine liveLoadArtworkCoroutine = (LiveLoadArtworkCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveLoadArtworkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        PlayerStreamData playerStreamData = this.streamData;
        livePlayerActivity.getClass();
        // Below CREATED the body does nothing, so no timer is launched for an activity that is
        // already destroyed.
        if (((androidx.lifecycle.LifecycleRegistry) livePlayerActivity.getLifecycle()).getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
            ProgressRingData progressRingData = playerStreamData.getProgressRingData();
            // A missing ring gives null, the same as a ring with no end date. Both cases skip the
            // launch.
            Date date = progressRingData == null ? null : progressRingData.getEnd();
            if (date != null) {
                // getTime returns milliseconds since the epoch. The timer receives this value
                // unchanged.
                long time = date.getTime();
                // Because the timer is launched in the activity's lifecycle scope, it is cancelled
                // when that lifecycle is destroyed.
                androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(livePlayerActivity);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The timer starts on the main dispatcher with the default start mode. Its null
                // completion is replaced when launch calls create on the lambda.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ZapTimerCoroutine(time, livePlayerActivity, playerStreamData, null));
            }
        }
        return Unit.INSTANCE;
    }
}
