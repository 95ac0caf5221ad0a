/*
 * Abstract Payload whose text form is its label, serialized through FlagHolder; subclasses supply
 * label.
 */
package values;

import serialization.SerializeWith;

@SerializeWith(with = FlagHolder.class)
public abstract class NamedValue extends Payload {

    public static final PolymorphicCompanion Companion = new PolymorphicCompanion();

    public abstract String label();

    @Override
    public String toString() {
        return label();
    }

}
