/*
 * Coroutine that writes a given URL string into the view model's shared-preference service as the
 * custom API URL. The view model and the string are both fixed at construction and carried into
 * each copy that create makes. invoke runs that copy and returns Unit.
 */
package developer.serverurl;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import kotlin.Unit;
public final class SaveApiUrl extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ServerUrlSettingsViewModel viewModel;
    public final String value;

    public SaveApiUrl(ServerUrlSettingsViewModel serverUrlSettingsViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = serverUrlSettingsViewModel;
        this.value = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Carries the value into the new copy, so every run writes the string given at
        // construction.
        return new SaveApiUrl(this.viewModel, this.value, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SaveApiUrl saveApiUrl = (SaveApiUrl) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        saveApiUrl.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws here, before anything is written.
        ResultKt.throwOnFailure(result);
        // The string is passed through with no trimming or checks in this class.
        this.viewModel.sharedPrefService.writeCustomApiUrl(this.value);
        return Unit.INSTANCE;
    }
}
