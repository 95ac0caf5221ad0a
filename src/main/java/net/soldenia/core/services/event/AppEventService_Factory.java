/*
 * Builds AppEventService for Dagger with no dependencies; get() calls newInstance, so every call
 * yields a new AppEventService rather than a shared one, while create() hands back one stateless
 * factory.
 */
package net.soldenia.core.services.event;

import dagger.internal.Provider;

public final class AppEventService_Factory implements Provider {
    @Override
    public AppEventService get() {
        return newInstance();
    }

    public static AppEventService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AppEventService newInstance() {
        return new AppEventService();
    }

    public static final class InstanceHolder {
        static final AppEventService_Factory INSTANCE = new AppEventService_Factory();

        private InstanceHolder() {}
    }
}
