/*
 * Keeps one shared provider factory for the lazy SharingStarted policy in a static field, created
 * at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.SharingStartedModule_ProvideSharingStartedLazyFactory;

public abstract class SharingStartedLazyHolder {
    public static final SharingStartedModule_ProvideSharingStartedLazyFactory factory = new SharingStartedModule_ProvideSharingStartedLazyFactory();
}
