/*
 * Delegate over a ClassContainer that rejects constructor descriptions. getConstructorDescription
 * always throws IllegalStateException naming the visitor argument. The data object must be null or
 * a base.Unit, or the cast fails first.
 */
package app.reflect;

import app.delegate.TaggedDelegate;

import base.Unit;

import descriptorimpl.DefaultVisitorArg;

public final class NoConstructorsHandler extends TaggedDelegate {
    public NoConstructorsHandler(ClassContainer classContainer) {
        super(classContainer);
    }

    @Override
    public final Object getConstructorDescription(DefaultVisitorArg defaultVisitorArg, Object obj) {
        Unit unit = (Unit) obj;
        throw new IllegalStateException("No constructors should appear here: " + defaultVisitorArg);
    }
}
