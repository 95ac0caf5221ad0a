/*
 * Makes a new SeekHandler around whatever anti ad skipping handler the caller supplies, then
 * returns it after Dagger's not-null check.
 */
package net.soldenia.core.services.player.v2.ads.di;

import app.player4.SeekHandler;

import dagger.internal.Preconditions;

import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler;

/** Provides the timeshifting-rights handler, which decides seeks through the anti ad skipping handler. */
public final class AntiAdSkippingModule_ProvidesTimeshiftingRightsHandlerFactory {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private AntiAdSkippingModule_ProvidesTimeshiftingRightsHandlerFactory() {
    }

    public static SeekHandler providesTimeshiftingRightsHandler(AntiAdSkippingHandler antiAdSkippingHandler) {
        SeekHandler handler = new SeekHandler(antiAdSkippingHandler);
        Preconditions.checkNotNullFromProvides(handler);
        return handler;
    }
}
