package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import app.playback.PlaybackPlayerData;
import app.navigation.PlayerIntents;

/**
 * Hands new data to the playback activity and starts loading that content.
 */
public final class PlaybackLoadContentCoroutine extends u9.i_2 implements D9.n {
    public final PlaybackPlayerPresenter presenter;
    public final PlaybackPlayerData data;

    public PlaybackLoadContentCoroutine(PlaybackPlayerPresenter playbackPlayerPresenter, PlaybackPlayerData playbackPlayerData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = playbackPlayerPresenter;
        this.data = playbackPlayerData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new PlaybackLoadContentCoroutine(this.presenter, this.data, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaybackLoadContentCoroutine playbackLoadContentCoroutine = (PlaybackLoadContentCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        playbackLoadContentCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        PlaybackPlayerActivity playbackPlayerActivity = this.presenter.activity;
        PlaybackPlayerData playbackPlayerData = this.data;
        // Runs only when the lifecycle state is CREATED or later in enum order. Otherwise nothing
        // happens, and the data is dropped rather than queued.
        if (((androidx.lifecycle.y_2) playbackPlayerActivity.getLifecycle()).d.compareTo(androidx.lifecycle.o.CREATED) >= 0) {
            PlayerIntents companion = PlaybackPlayerActivity.Companion;
            // The data is handed over first, so loadPlaybackContent runs after handleData has seen
            // it.
            playbackPlayerActivity.handleData(playbackPlayerData);
            playbackPlayerActivity.loadPlaybackContent();
        }
        return o9.A_2.a;
    }
}
