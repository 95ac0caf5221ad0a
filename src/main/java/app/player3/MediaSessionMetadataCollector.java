/*
 * For each UiPlayerProgramTopBox it receives, it passes that box's program title to the view
 * model's playerPipManager as media session metadata. invoke creates a fresh instance holding the
 * box through create, then runs invokeSuspend once; that call returns Unit without suspending.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MediaSessionMetadataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object topBox;

    public final PlayerViewModel viewModel;

    public MediaSessionMetadataCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaSessionMetadataCollector mediaSessionMetadataCollector = new MediaSessionMetadataCollector(this.viewModel, continuation);
        mediaSessionMetadataCollector.topBox = obj;
        return mediaSessionMetadataCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaSessionMetadataCollector) create((UiPlayerProgramTopBox) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiPlayerProgramTopBox uiPlayerProgramTopBox = (UiPlayerProgramTopBox) this.topBox;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Neither an active-state check nor a null guard precedes this call. A null box or a null
        // program therefore throws NullPointerException here, and an inactive player still gets
        // its metadata updated.
        this.viewModel.playerPipManager.setMediaSessionMetadata(uiPlayerProgramTopBox.program.title);
        return Unit.INSTANCE;
    }
}
