/*
 * Coroutine body that, when run, asks BindCoordinator to schedule a bind, passing it a
 * MultiTypeHelper built from the VOD item and the Compose state. It does no waiting itself, so the
 * scheduling happens during the first invokeSuspend call and the bind work is left to the
 * coordinator.
 */
package app.home2;

import app.format.MultiTypeHelper;
import app.evlevel.signature.BindCoordinator;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.vod.VodItem2;

public final class SplashLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodItem2 data;
    public final androidx.compose.runtime.MutableState launcherState;

    public SplashLauncher(VodItem2 data, androidx.compose.runtime.MutableState launcherState, Continuation continuation) {
        super(2, continuation);
        this.data = data;
        this.launcherState = launcherState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Captures the same item and state for each new continuation, and the value argument is
        // ignored.
        return new SplashLauncher(this.data, this.launcherState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SplashLauncher launcher = (SplashLauncher) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is discarded and Unit is returned, so callers never receive a
        // suspension marker from this call.
        launcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before anything is scheduled.
        ResultKt.throwOnFailure(obj);
        BindCoordinator bindCoordinator = BindCoordinator.INSTANCE;
        bindCoordinator.scheduleBind(true, new MultiTypeHelper(4, this.data, this.launcherState));
        return Unit.INSTANCE;
    }
}
