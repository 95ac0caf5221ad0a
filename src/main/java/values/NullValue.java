/*
 * Singleton NamedValue labelled "null", so it prints as null; its serializer method returns
 * DatabaseHelper.INSTANCE, the same class its annotation names.
 */
package values;

import serialization.SerializeWith;
import serialization.Serializer;

/**
 * Represents the absence of a value.
 */
 @SerializeWith(with = DatabaseHelper.class)
 public final class NullValue extends NamedValue {
     public static final NullValue INSTANCE = new NullValue();

     public final Serializer serializer() {
         return DatabaseHelper.INSTANCE;
     }

     @Override
     public final String label() {
         return "null";
     }
 }
