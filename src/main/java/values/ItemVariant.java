/*
 * Variant subtype that adds nothing and passes its descriptor and schema to Variant.
 */
package values;

import schema.Schema;

public final class ItemVariant extends Variant {
    public ItemVariant(Descriptor desc, Schema schema) {
        super(desc, schema);
    }
}
