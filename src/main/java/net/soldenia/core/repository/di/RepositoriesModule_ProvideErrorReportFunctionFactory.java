package net.soldenia.core.repository.di;

import app.di.providers.ErrorReportFunctionHolder;

import W4.g_2;

import Y8.c_2;

public final class RepositoriesModule_ProvideErrorReportFunctionFactory implements c_2 {
    @Override
    public af.c_2 get() {
        return provideErrorReportFunction();
    }

    /**
     * The holder's single instance is reused; the factory has no state.
     */
    public static RepositoriesModule_ProvideErrorReportFunctionFactory create() {
        return ErrorReportFunctionHolder.INSTANCE;
    }

    /**
     * Each call asks RepositoriesModule again; nothing is stored here.
     */
    public static af.c_2 provideErrorReportFunction() {
        af.c_2 provideErrorReportFunction = RepositoriesModule.INSTANCE.provideErrorReportFunction();
        g_2.k(provideErrorReportFunction);
        return provideErrorReportFunction;
    }
}
