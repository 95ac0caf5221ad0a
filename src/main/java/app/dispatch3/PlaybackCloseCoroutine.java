/*
 * Coroutine body that shows a dialog with a fixed string resource on the playback activity and
 * then finishes the activity. There is no lifecycle check. create copies only the presenter, and
 * invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import app.ui.model.StrResource;

public final class PlaybackCloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackPlayerPresenter presenter;

    public PlaybackCloseCoroutine(PlaybackPlayerPresenter playbackPlayerPresenter, Continuation completion) {
        super(2, completion);
        this.presenter = playbackPlayerPresenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PlaybackCloseCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaybackCloseCoroutine playbackCloseCoroutine = (PlaybackCloseCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        playbackCloseCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackPlayerActivity playbackPlayerActivity = this.presenter.activity;
        // The dialog is requested first and finish second. finish only asks for the activity to
        // close, so it returns before the activity is destroyed.
        playbackPlayerActivity.showDialog(new StrResource(2131952093));
        playbackPlayerActivity.finish();
        return Unit.INSTANCE;
    }
}
