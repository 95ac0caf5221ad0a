/*
 * Contract for writing primitive, String and serialized object values, with a finish call, a type
 * descriptor, and factories for a child writer and a StackVisitor bound to a NameTable.
 */
package app.vm;

import app.metadata.NameTable;

import app.modules.TypeModule;

import app.serialization.ValueSerializer;

public interface ValueWriter {

    void writeBoolean(boolean value);

    void writeObject(ValueSerializer serializer, Object value);

    void writeChar(char value);

    /**
     * Yields a nested ValueWriter for the given NameTable.
     */
    ValueWriter createChild(NameTable nameTable);

    void writeByte(byte value);

    void writeShort(short value);

    void writeLocal(NameTable nameTable, int index);

    void writeString(String value);

    void writeDouble(double value);

    void writeLong(long value);

    void finish();

    TypeModule getDescriptor();

    StackVisitor createWriter(NameTable nameTable);

    void writeInt(int value);

    void writeFloat(float value);
}
