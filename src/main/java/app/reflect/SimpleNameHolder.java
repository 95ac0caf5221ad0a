/*
 * Keeps a ProtoEntry together with its name, read once in the constructor. getName returns that
 * stored copy, the same shape as ClassNameHolder.
 */
package app.reflect;

import app.config2.ProtoEntry;

public final class SimpleNameHolder extends NamedElement {
    public final ProtoEntry proto;
    public final String name;

    public SimpleNameHolder(ProtoEntry protoEntry) {
        this.proto = protoEntry;
        this.name = protoEntry.getName();
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
