/*
 * Singleton Function0 that gives the message for input left over once parsing has finished.
 */
package parse;

import kotlin.jvm.functions.Function0;

public final class TrailingInputError implements Function0 {
    public static final TrailingInputError INSTANCE = new TrailingInputError();

    @Override
    public final Object invoke() {
        return "There is more input to consume";
    }
}
