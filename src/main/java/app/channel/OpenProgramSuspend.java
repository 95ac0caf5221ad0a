/*
 * Coroutine body that opens the program screen for one program. It takes the program's diffusion
 * id, builds an intent for it through AppIntents with the stored context, and starts that intent
 * from the stored fragment. All work happens in one pass without suspending, and invoke returns
 * Unit.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;

import kotlin.ResultKt;

import app.launch.AppIntents;
import kotlin.jvm.functions.Function2;
import net.soldenia.androidtv.ui.program.ProgramActivity;
import net.soldenia.core.model.ProgramData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class OpenProgramSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsFragment fragment;
    public final Context context;
    public final ProgramData program;

    public OpenProgramSuspend(ChannelsFragment channelsFragment, Context context, ProgramData programData, Continuation continuation) {
        super(2, continuation);
        this.fragment = channelsFragment;
        this.context = context;
        this.program = programData;
    }

    /**
     * Each call builds a new instance with the same fragment, context and program; the scope
     * argument is not stored.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new OpenProgramSuspend(this.fragment, this.context, this.program, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenProgramSuspend openProgramSuspend = (OpenProgramSuspend)this.create((CoroutineScope)scope, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        openProgramSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int n = ProgramActivity.DEFAULT_FLAG;
        // The diffusion id is the only program field used to build the intent.
        String diffusionId = this.program.getDiffusionId();
        Intent intent = AppIntents.createProgramIntent(this.context, diffusionId);
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
