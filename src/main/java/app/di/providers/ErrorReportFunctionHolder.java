/*
 * Keeps one shared error report function provider factory in a static field, created at class
 * load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideErrorReportFunctionFactory;

public abstract class ErrorReportFunctionHolder {
    public static final RepositoriesModule_ProvideErrorReportFunctionFactory factory = new RepositoriesModule_ProvideErrorReportFunctionFactory();
}
