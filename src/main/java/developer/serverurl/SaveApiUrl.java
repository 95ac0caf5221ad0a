package developer.serverurl;

import Wa.y_2;

import com.google.android.gms.internal.measurement.h2_2;

import o9.A_2;

/**
 * Stores the given URL as the custom API URL. No checks are made here, so whatever string was
 * passed is written unchanged.
 */
public final class SaveApiUrl extends u9.i_2 implements D9.n {
    public final ServerUrlSettingsViewModel viewModel;
    public final String value;

    public SaveApiUrl(ServerUrlSettingsViewModel serverUrlSettingsViewModel, String str, s9.c_2 continuation) {
        super(2, continuation);
        this.viewModel = serverUrlSettingsViewModel;
        this.value = str;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        return new SaveApiUrl(this.viewModel, this.value, continuation);
    }

    /**
     * The result of the write is dropped, and the caller always gets unit.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SaveApiUrl saveApiUrl = (SaveApiUrl) create((y_2) coroutineScope, (s9.c_2) continuation);
        A_2 unit = A_2.a;
        saveApiUrl.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        this.viewModel.sharedPrefService.writeCustomApiUrl(this.value);
        return A_2.a;
    }
}
