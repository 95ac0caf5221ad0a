/*
 * Combines ConstantValue and ValueReader and adds access to a Payload.
 */
package values;

import app.vm.ConstantValue;
import app.vm.ValueReader;

public interface Wrapper extends ConstantValue, ValueReader {
    Payload getPayload();
}
