/*
 * Declares one callback that maps a property and a value to a result.
 */
package app.pipeline;

import kotlin.reflect.KProperty;

public interface Transformer {
    Object transform(KProperty property, Object value);
}
