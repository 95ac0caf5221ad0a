/*
 * Coroutine body that, while the playback activity is at least CREATED, passes its
 * PlaybackPlayerData to handleData and then calls loadPlaybackContent. Below CREATED nothing
 * happens. create copies the presenter and the data, and invoke runs the body at once and returns
 * Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import app.playback.PlaybackPlayerData;
import app.player.PlayerIntents;

public final class PlaybackLoadContentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackPlayerPresenter presenter;
    /**
     * The data given to handleData before the content is loaded.
     */
    public final PlaybackPlayerData data;

    public PlaybackLoadContentCoroutine(PlaybackPlayerPresenter playbackPlayerPresenter, PlaybackPlayerData playbackPlayerData, Continuation completion) {
        super(2, completion);
        this.presenter = playbackPlayerPresenter;
        this.data = playbackPlayerData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PlaybackLoadContentCoroutine(this.presenter, this.data, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaybackLoadContentCoroutine playbackLoadContentCoroutine = (PlaybackLoadContentCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        playbackLoadContentCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackPlayerActivity playbackPlayerActivity = this.presenter.activity;
        PlaybackPlayerData playbackPlayerData = this.data;
        // Only CREATED, STARTED or RESUMED go on, so a destroyed activity neither takes in data
        // nor starts loading.
        if (((androidx.lifecycle.LifecycleRegistry) playbackPlayerActivity.getLifecycle()).getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
            PlayerIntents companion = PlaybackPlayerActivity.Companion;
            // The data is handled before loadPlaybackContent runs. Reversing the two calls would
            // start loading before the new data is applied.
            playbackPlayerActivity.handleData(playbackPlayerData);
            playbackPlayerActivity.loadPlaybackContent();
        }
        return Unit.INSTANCE;
    }
}
