/*
 * Coroutine body that reads the custom API URL from the view model's shared-preference service and
 * returns it, or a fixed default URL when the read gives null. The coroutine machinery calls
 * invoke with a scope and a continuation. invoke makes a fresh copy through create and runs its
 * invokeSuspend, whose return value, the URL, goes back to the caller.
 */
package developer.serverurl;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import kotlin.Unit;
public final class LoadApiUrl extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ServerUrlSettingsViewModel viewModel;

    public LoadApiUrl(ServerUrlSettingsViewModel serverUrlSettingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = serverUrlSettingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadApiUrl(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadApiUrl) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so the preference read only happens on
        // a successful resume.
        ResultKt.throwOnFailure(result);
        String readCustomApiUrl = this.viewModel.sharedPrefService.readCustomApiUrl();
        // Only a null read selects the default; any stored value is returned exactly as read.
        return readCustomApiUrl == null ? "https://api.tv-platform.example/" : readCustomApiUrl;
    }
}
