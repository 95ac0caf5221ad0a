/*
 * A single parsing step that works on the input from a given start offset.
 */
package parse;

public interface ParseStep {
    Object parse(FormatContext context, String input, int start);
}
