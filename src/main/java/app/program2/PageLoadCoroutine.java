/*
 * Coroutine body that, for a ProgramItem that is a Vod2, starts a VodPlaybackState job on the
 * MultiProgramViewModel's scope. That job is built from the item's expiration seconds, purchase id
 * and VodItem2. Any other item finishes at once with no effect. The body itself never suspends,
 * and the started job outlives it because it is bound to the view model scope.
 */
package app.program2;

import androidx.lifecycle.ViewModelKt;
import app.program.ProgramItem;
import app.program.Vod2;

import app.vod.VodItem2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiProgramViewModel viewModel;
    public final ProgramItem item;

    public PageLoadCoroutine(ProgramItem item, MultiProgramViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.item = item;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies the item and view model into a new instance for the given continuation; the scope
        // argument is not kept.
        return new PageLoadCoroutine(this.item, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PageLoadCoroutine coroutine = (PageLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend always returns Unit here, so discarding its result loses nothing.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(result);
        // Only VOD items start a playback load.
        Vod2 vod = this.item instanceof Vod2 ? (Vod2) this.item : null;
        if (vod != null) {
            VodItem2 vodItem = vod.getVodItem();
            MultiProgramViewModel viewModel = this.viewModel;
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            VodPlaybackState vodPlaybackState = new VodPlaybackState(vod.getExpirationDateSecs(), vod.getPurchaseId(), vodItem, viewModel);
            // The job is launched, not awaited: this body returns before the playback job runs on
            // the view model's defaultDispatcher.
            BuildersKt.launch(scope, viewModel.defaultDispatcher, CoroutineStart.DEFAULT, vodPlaybackState);
        }
        return unit;
    }
}
