/*
 * Builds an error message on demand from the expected part's label and the character that was
 * found; for example, label L and the character 'x' give "Expected L but got x".
 */
package parse;

import kotlin.jvm.functions.Function0;

public final class ExpectedCharError implements Function0 {
    public final BadgeParts expected;
    public final char actual;

    public ExpectedCharError(BadgeParts expected, char actual) {
        this.expected = expected;
        this.actual = actual;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Expected ");
        sb.append(this.expected.label);
        sb.append(" but got ");
        sb.append(this.actual);
        return sb.toString();
    }
}
