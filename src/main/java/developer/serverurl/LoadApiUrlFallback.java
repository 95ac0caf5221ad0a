package developer.serverurl;

import Wa.y_2;

import com.google.android.gms.internal.measurement.h2_2;

import o9.A_2;

/**
 * Reads the custom API URL in the same way as LoadApiUrl, and invoke returns the string.
 */
public final class LoadApiUrlFallback extends u9.i_2 implements D9.n {
    public final ServerUrlSettingsViewModel viewModel;

    public LoadApiUrlFallback(ServerUrlSettingsViewModel serverUrlSettingsViewModel, s9.c_2 continuation) {
        super(2, continuation);
        this.viewModel = serverUrlSettingsViewModel;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        return new LoadApiUrlFallback(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadApiUrlFallback) create((y_2) coroutineScope, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        String readCustomApiUrl = this.viewModel.sharedPrefService.readCustomApiUrl();
        // Only null falls back to the built-in address. A stored empty string is returned as it
        // is.
        return readCustomApiUrl == null ? "https://api.tv-platform.example/" : readCustomApiUrl;
    }
}
