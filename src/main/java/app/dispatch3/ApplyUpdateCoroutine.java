/*
 * Launched coroutine body that asks the live player screen, reached through the presenter, to
 * start playing a given source URL. It runs once per launch and does nothing when the URL is null.
 */
package app.dispatch3;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import player.source.TvPlayerSourceUrl;

public final class ApplyUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TvPlayerSourceUrl sourceUrl;

    public final LivePlayerPresenter viewModel;

    public ApplyUpdateCoroutine(TvPlayerSourceUrl tvPlayerSourceUrl, LivePlayerPresenter livePlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.sourceUrl = tvPlayerSourceUrl;
        this.viewModel = livePlayerViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyUpdateCoroutine(this.sourceUrl, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyUpdateCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, the exception is rethrown here before
        // playback is touched.
        ResultKt.throwOnFailure(result);
        TvPlayerSourceUrl tvPlayerSourceUrl = this.sourceUrl;
        if (tvPlayerSourceUrl != null) {
            this.viewModel.activity.startPlayback(tvPlayerSourceUrl);
        }
        return Unit.INSTANCE;
    }
}
