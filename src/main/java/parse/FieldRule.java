/*
 * Base class for named field parsers, which check the input between start and end and return a
 * ParseError; when length is set, it is the field's fixed width.
 */
package parse;

public abstract class FieldRule {
    public final Integer length;
    public final String fieldName;

    public FieldRule(Integer length, String fieldName) {
        this.length = length;
        this.fieldName = fieldName;
    }

    public abstract ParseError parse(FormatContext context, String input, int start, int end);
}
