/*
 * Variant subtype that adds nothing and passes its descriptor and schema to Variant.
 */
package values;

import schema.Schema;

public final class ListVariant extends Variant {
    public ListVariant(Descriptor desc, Schema schema) {
        super(desc, schema);
    }
}
