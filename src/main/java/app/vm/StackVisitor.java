/*
 * Contract for visiting against a NameTable, dispatching an indexed value with a serializer, and
 * reporting completion.
 */
package app.vm;

import app.metadata.NameTable;

import app.serialization.ValueSerializer;

public interface StackVisitor {

    void dispatch(NameTable nameTable, int index, ValueSerializer serializer, Object value);

    boolean isDone(NameTable nameTable);

    void visit(NameTable nameTable);
}
