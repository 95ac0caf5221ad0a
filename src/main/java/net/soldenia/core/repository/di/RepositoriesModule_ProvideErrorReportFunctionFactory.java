package net.soldenia.core.repository.di;

import app.di.providers.ErrorReportFunctionHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RepositoriesModule_ProvideErrorReportFunctionFactory implements Factory<af.c_2> {
    @Override
    public af.c_2 get() {
        return provideErrorReportFunction();
    }

    /**
     * The holder's single instance is reused; the factory has no state.
     */
    public static RepositoriesModule_ProvideErrorReportFunctionFactory create() {
        return ErrorReportFunctionHolder.factory;
    }

    /**
     * Each call asks RepositoriesModule again; nothing is stored here.
     */
    public static af.c_2 provideErrorReportFunction() {
        af.c_2 provideErrorReportFunction = RepositoriesModule.INSTANCE.provideErrorReportFunction();
        Preconditions.checkNotNullFromProvides(provideErrorReportFunction);
        return provideErrorReportFunction;
    }
}
