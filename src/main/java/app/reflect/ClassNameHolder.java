/*
 * Named element that keeps a ProtoEntry and copies its name once at construction. getName returns
 * that stored string.
 */
package app.reflect;

import app.config2.ProtoEntry;

public final class ClassNameHolder extends NamedElement {
    public final ProtoEntry proto;
    public final String name;

    public ClassNameHolder(ProtoEntry protoEntry) {
        this.proto = protoEntry;
        this.name = protoEntry.getName();
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
