/*
 * Launched coroutine body that leaves the playback player for the details screen of a VOD item. It
 * builds the details intent, starts that screen, and then finishes the player screen the presenter
 * holds.
 */
package app.dispatch3;

import kotlin.ResultKt;

import app.vod.details.DetailsIntentKt;
import app.vod.VodItem2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;

public final class VodLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PlaybackPlayerPresenter viewModel;

    public final VodItem2 vodItem;

    public VodLaunchCoroutine(PlaybackPlayerPresenter playbackViewModel, VodItem2 vodItem2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playbackViewModel;
        this.vodItem = vodItem2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start copies the presenter and item into a new instance.
        return new VodLaunchCoroutine(this.viewModel, this.vodItem, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VodLaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, so neither navigation nor finish happens.
        ResultKt.throwOnFailure(result);
        PlaybackPlayerActivity playbackPlayerActivity = this.viewModel.activity;
        VodItem2 vodItem = this.vodItem;
        // The details screen is started before `finish`, so the player is closed only after the
        // next screen has been requested; swapping the order would still finish, but from a
        // closing screen.
        playbackPlayerActivity.startActivity(DetailsIntentKt.detailsIntent(playbackPlayerActivity, vodItem));
        playbackPlayerActivity.finish();
        return Unit.INSTANCE;
    }
}
