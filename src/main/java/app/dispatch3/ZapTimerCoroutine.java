/*
 * Launched coroutine that schedules a one-shot `TrailerTimerTask` to fire at a target wall-clock
 * time. The delay is corrected by the gap between the two values from the player's current stream
 * infos. It replaces any running overlay timer on the live player screen, and skips scheduling
 * when the target has already passed.
 */
package app.dispatch3;

import kotlin.ResultKt;

import java.util.Timer;

import app.player.TrailerTimerTask;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.services.player.PlayerManager;

public final class ZapTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Wall-clock time in milliseconds, compared against `System.currentTimeMillis`.
     */
    public final long targetTime;

    public final LivePlayerActivity activity;

    public final PlayerStreamData channelPlayback;

    public ZapTimerCoroutine(long targetTime, LivePlayerActivity livePlayerActivity, PlayerStreamData channelPlayback, Continuation continuation) {
        super(2, continuation);
        this.targetTime = targetTime;
        this.activity = livePlayerActivity;
        this.channelPlayback = channelPlayback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ZapTimerCoroutine(this.targetTime, this.activity, this.channelPlayback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ZapTimerCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Pair<Long, Long> currentStreamInfos = PlayerManager.INSTANCE.getCurrentStreamInfos();
        // The offset is second minus first. For example, infos of (1000, 4000) give 3000, and
        // reversed infos give -3000.
        long offset = currentStreamInfos.getSecond().longValue() - currentStreamInfos.getFirst().longValue();
        // Time left until the target, shifted by the current stream offset
        final long delay = (this.targetTime - System.currentTimeMillis()) + offset;
        // Example: a target 10000 ms ahead with offset -2000 gives 8000 and schedules. A target
        // 1000 ms ahead with offset -2000 gives -1000 and does nothing, leaving any existing timer
        // running.
        if (delay > 0) {
            LivePlayerActivity livePlayerActivity = this.activity;
            // The old timer is cancelled before the new one is stored, so only one overlay timer
            // is live.
            livePlayerActivity.cancelOverlayTimer();
            // A daemon timer thread does not keep the process alive on its own.
            Timer timer = new Timer(true);
            livePlayerActivity.overlayTimer = timer;
            timer.schedule(new TrailerTimerTask(1, this.channelPlayback, livePlayerActivity), delay);
        }
        return Unit.INSTANCE;
    }
}
