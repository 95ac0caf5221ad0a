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

/**
 * Coroutine body that acts only for VOD items. It hands a VodPlaybackState to the view model's
 * scope on its default dispatcher, and other item types do nothing.
 */
public final class PageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiProgramViewModel modifier;
    public final ProgramItem text;

    public PageLoadCoroutine(ProgramItem item, MultiProgramViewModel modifier, Continuation continuation) {
        super(2, continuation);
        this.text = item;
        this.modifier = modifier;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PageLoadCoroutine(this.text, this.modifier, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy and runs its body once directly. Unit is always returned because the
        // body never returns COROUTINE_SUSPENDED.
        PageLoadCoroutine coroutine = (PageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(obj);
        // Only VOD items start a playback load.
        Vod2 vod = this.text instanceof Vod2 ? (Vod2) this.text : null;
        if (vod != null) {
            VodItem2 vodItem = vod.getVodItem();
            MultiProgramViewModel viewModel = this.modifier;
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            VodPlaybackState vodPlaybackState = new VodPlaybackState(vod.getExpirationDateSecs(), vod.getPurchaseId(), vodItem, viewModel);
            // The body returns right after this hand-off and does not wait for VodPlaybackState.
            BuildersKt.launch(scope, viewModel.defaultDispatcher, CoroutineStart.DEFAULT, vodPlaybackState);
        }
        return unit;
    }
}
