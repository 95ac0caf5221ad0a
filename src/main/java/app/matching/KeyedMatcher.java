/*
 * Binds one key object to a value holder; matches accepts only that exact key instance, and
 * resolve returns the holder's current value for it.
 */
package app.matching;

import app.state.ColorState;
import app.state.ComposerUtils;

import app.base.MatcherBase;

import app.checks.Assertions;

import app.player8.TaggedHolder;

/**
 * Matcher bound to a single key, holding a value for it.
 */
public final class KeyedMatcher extends MatcherBase {
    public final TaggedHolder key;
    public final ColorState valueHolder = ComposerUtils.create(null);

    public KeyedMatcher(TaggedHolder key) {
        this.key = key;
    }

    @Override
    public boolean matches(TaggedHolder holder) {
        // Compares references, so a distinct holder that merely looks equal does not match.
        return holder == this.key;
    }

    @Override
    public Object resolve(TaggedHolder holder) {
        // Any holder other than the bound key fails the check before the value is read.
        if (holder != this.key) {
            Assertions.fail("Check failed.");
        }
        return this.valueHolder.getValue();
    }
}
