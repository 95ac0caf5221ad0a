/*
 * Builds a message on demand that names the expected token and the input that was actually found.
 */
package parse;

import kotlin.jvm.functions.Function0;

public final class ExpectedTokenError implements Function0 {
    public final NameChangedEvent expectedToken;
    public final String input;
    public final int start;
    public final int offset;

    public ExpectedTokenError(NameChangedEvent expectedToken, String input, int start, int offset) {
        this.expectedToken = expectedToken;
        this.input = input;
        this.start = start;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        // The slice runs from start up to and including start+offset, so an offset of 0 shows one
        // character; for example, input "abc" with start 1 and offset 1 shows "bc".
        return "Expected " + this.expectedToken.name + " but got " + this.input.subSequence(this.start, this.offset + this.start + 1).toString();
    }
}
