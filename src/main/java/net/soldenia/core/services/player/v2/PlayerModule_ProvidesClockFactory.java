/*
 * Supplies the common.Clock that PlayerModule builds; get and the static providesClock reach the
 * same module method.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import common.Clock;

/** The Dagger factory of PlayerModule.providesClock; each call goes back to the module. */
public final class PlayerModule_ProvidesClockFactory implements Factory<Clock> {
    @Override
    public Clock get() {
        return providesClock();
    }

    public static PlayerModule_ProvidesClockFactory create() {
        return new PlayerModule_ProvidesClockFactory();
    }

    public static Clock providesClock() {
        Clock instance = PlayerModule.INSTANCE.providesClock();
        // Fails with a NullPointerException if the module hands back null, since the binding is
        // not nullable.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
