/*
 * Same lookup as its sibling loader: returns the custom API URL read through the view model's
 * shared-preference service, or a fixed default when that read yields null. create binds a fresh
 * copy to the same view model. invoke runs that copy straight through to a result, since the body
 * has no suspension point.
 */
package developer.serverurl;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import kotlin.Unit;
public final class LoadApiUrlFallback extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ServerUrlSettingsViewModel viewModel;

    public LoadApiUrlFallback(ServerUrlSettingsViewModel serverUrlSettingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = serverUrlSettingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The first argument is ignored and only the view model carries over, so each run calls
        // the preference read anew.
        return new LoadApiUrlFallback(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadApiUrlFallback) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws here, before the preferences are touched.
        ResultKt.throwOnFailure(result);
        String readCustomApiUrl = this.viewModel.sharedPrefService.readCustomApiUrl();
        return readCustomApiUrl == null ? "https://api.tv-platform.example/" : readCustomApiUrl;
    }
}
