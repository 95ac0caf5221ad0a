package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import app.ui.model.StrResource;

/**
 * Shows a dialog from a fixed string resource, then closes the playback activity.
 */
public final class PlaybackCloseCoroutine extends u9.i_2 implements D9.n {
    public final PlaybackPlayerPresenter presenter;

    public PlaybackCloseCoroutine(PlaybackPlayerPresenter playbackPlayerPresenter, s9.c_2 completion) {
        super(2, completion);
        this.presenter = playbackPlayerPresenter;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new PlaybackCloseCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaybackCloseCoroutine playbackCloseCoroutine = (PlaybackCloseCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        playbackCloseCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        PlaybackPlayerActivity playbackPlayerActivity = this.presenter.activity;
        // The dialog is requested before finish(), so it is shown while the activity is not yet
        // finishing.
        playbackPlayerActivity.showDialog(new StrResource(2131952093));
        playbackPlayerActivity.finish();
        return o9.A_2.a;
    }
}
