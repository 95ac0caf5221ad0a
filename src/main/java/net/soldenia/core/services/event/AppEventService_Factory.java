package net.soldenia.core.services.event;

import Y8.c_2;

public final class AppEventService_Factory implements c_2 {
    @Override
    public AppEventService get() {
        return newInstance();
    }

    /**
     * Returns one shared factory.
     */
    public static AppEventService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new AppEventService on every call, and get() does not cache it.
     */
    public static AppEventService newInstance() {
        return new AppEventService();
    }

    public static final class InstanceHolder {
        static final AppEventService_Factory INSTANCE = new AppEventService_Factory();

        private InstanceHolder() {}
    }
}
