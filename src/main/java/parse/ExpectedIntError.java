/*
 * Singleton ParseError returned when a digit run cannot be read as an Int.
 */
package parse;

public final class ExpectedIntError implements ParseError {
    public static final ExpectedIntError INSTANCE = new ExpectedIntError();

    @Override
    public final String message() {
        return "expected an Int value";
    }
}
