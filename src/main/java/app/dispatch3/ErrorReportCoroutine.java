/*
 * Launched coroutine body that turns an `ApiException` into a string resource through
 * `ErrorMapper` and shows it as a dialog on the live player screen the presenter holds. It does no
 * retry and has no other side effect.
 */
package app.dispatch3;

import kotlin.ResultKt;

import errors.ErrorMapper;
import app.ui.model.StrResource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.repository.ApiException;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LivePlayerPresenter viewModel;

    public final ApiException exception;

    public ErrorReportCoroutine(LivePlayerPresenter livePlayerViewModel, ApiException apiException, Continuation continuation) {
        super(2, continuation);
        this.viewModel = livePlayerViewModel;
        this.exception = apiException;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets its own instance bound to the same presenter and exception.
        return new ErrorReportCoroutine(this.viewModel, this.exception, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ErrorReportCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, so no dialog is shown in that case.
        ResultKt.throwOnFailure(result);
        StrResource strResource = ErrorMapper.map(this.exception);
        LivePlayerActivity livePlayerActivity = this.viewModel.activity;
        // The dialog is shown from whatever dispatcher the coroutine was launched on.
        livePlayerActivity.showDialog(strResource);
        return Unit.INSTANCE;
    }
}
