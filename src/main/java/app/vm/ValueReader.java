/*
 * Contract for reading typed values by index, some from an ElementTable and others from a
 * NameTable, with object and reference reads going through a ValueSerializer.
 */
package app.vm;

import app.internal.ElementTable;

import app.metadata.NameTable;

import app.modules.TypeModule;

import app.serialization.ValueSerializer;

public interface ValueReader {

    byte readByte(ElementTable table, int index);

    short readShort(ElementTable table, int index);

    char readChar(ElementTable table, int index);

    /**
     * Reads an entry as a ConstantValue, the same type whose createReader yields this interface.
     */
    ConstantValue readValue(ElementTable table, int index);

    TypeModule getType();

    void execute(NameTable nameTable);

    String readString(NameTable nameTable, int index);

    double readDouble(NameTable nameTable, int index);

    Object readObject(NameTable nameTable, int index, ValueSerializer serializer, Object value);

    float readFloat(ElementTable table, int index);

    long readLong(NameTable nameTable, int index);

    Object readReference(NameTable nameTable, int index, ValueSerializer serializer, Object value);

    /**
     * Length is taken against a NameTable.
     */
    int getLength(NameTable nameTable);

    int readInt(NameTable nameTable, int index);

    boolean readBoolean(NameTable nameTable, int index);
}
