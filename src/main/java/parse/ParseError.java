/*
 * A parse failure that reports its text through message.
 */
package parse;

public interface ParseError {
    String message();
}
