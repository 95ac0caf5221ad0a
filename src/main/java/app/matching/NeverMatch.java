/*
 * Matcher that rejects every holder; resolve throws an IllegalStateException.
 */
package app.matching;

import app.base.MatcherBase;

import app.player8.TaggedHolder;

/**
 * Matcher implementation that never matches.
 */
public final class NeverMatch extends MatcherBase {

    /**
     * The class holds no state, so one shared instance can serve every use.
     */
    public static final NeverMatch INSTANCE = new NeverMatch();

    @Override
    public boolean matches(TaggedHolder holder) {
        return false;
    }

    @Override
    public Object resolve(TaggedHolder holder) {
        throw new IllegalStateException("");
    }
}
