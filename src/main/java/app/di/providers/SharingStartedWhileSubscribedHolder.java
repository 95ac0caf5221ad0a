/*
 * Keeps one shared provider factory for the while-subscribed SharingStarted policy in a static
 * field, created when the class first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory;

public abstract class SharingStartedWhileSubscribedHolder {
    public static final SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory factory = new SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory();
}
