/*
 * Dagger factory whose product is a ProfileErrorMapper taken from
 * RepositoriesModule.provideErrorReportFunction. get and the static provider share that one path.
 */
package net.soldenia.core.repository.di;

import app.di.providers.ErrorReportFunctionHolder;
import app.util4.ProfileErrorMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RepositoriesModule_ProvideErrorReportFunctionFactory implements Factory<ProfileErrorMapper> {
    @Override
    public ProfileErrorMapper get() {
        return provideErrorReportFunction();
    }

    public static RepositoriesModule_ProvideErrorReportFunctionFactory create() {
        return ErrorReportFunctionHolder.factory;
    }

    public static ProfileErrorMapper provideErrorReportFunction() {
        ProfileErrorMapper provideErrorReportFunction = RepositoriesModule.INSTANCE.provideErrorReportFunction();
        // A null mapper from the module triggers a NullPointerException, so injected callers
        // always receive an object.
        Preconditions.checkNotNullFromProvides(provideErrorReportFunction);
        return provideErrorReportFunction;
    }
}
