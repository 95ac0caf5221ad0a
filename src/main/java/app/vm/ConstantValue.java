/*
 * Contract for a value that converts to each primitive type, to a String, or to an object through
 * a ValueSerializer, and is resolved or read against a NameTable.
 */
package app.vm;

import app.metadata.NameTable;

import app.modules.TypeModule;

import app.serialization.ValueSerializer;

public interface ConstantValue {

    float asFloat();

    boolean asBoolean();

    byte asByte();

    short asShort();

    char asChar();

    String asString();

    boolean isConstant();

    int getSlotLength(NameTable nameTable);

    TypeModule getType();

    ConstantValue resolve(NameTable nameTable);

    double asDouble();

    int asInt();

    long asLong();

    ValueReader createReader(NameTable nameTable);

    Object getObject(ValueSerializer serializer);
}
