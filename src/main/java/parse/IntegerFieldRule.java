/*
 * Parses a run of decimal digits into an Int, optionally negates it and hands the value to a
 * ValueCodec. The span length is checked against the optional minimum and maximum before any digit
 * is read. The result of encode then decides whether parse returns null or a ParseResult.
 */
package parse;

import app.parcel.AudioBufferConfig;
import codec.ValueCodec;
import result.ParseResult;

public final class IntegerFieldRule extends FieldRule {
    public final ValueCodec converter;
    public final boolean negative;
    public final Integer maxLength;
    public final Integer minLength;

    public IntegerFieldRule(Integer minLength, Integer maxLength, ValueCodec converter, String name, boolean negative) {
        // A fixed length is set only when the minimum equals the maximum: 2 and 2 give 2, while 1
        // and 3 give null. minLength must be non-null, because equals is called on it.
        super(minLength.equals(maxLength) ? minLength : null, name);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.converter = converter;
        this.negative = negative;
        Integer length = this.length;
        // A fixed length that fails this check throws IllegalArgumentException at construction.
        if (length != null && !new J9.h_2(1, 9, 1).c(length)) {
            throw new IllegalArgumentException("Invalid length for field " + name + ": " + length);
        }
    }

    @Override
    public final ParseError parse(FormatContext formatContext, String input, int start, int endExclusive) {
        Integer max = this.maxLength;
        if (max != null && endExclusive - start > max) {
            return new AudioBufferConfig(max, 9);
        }
        Integer min = this.minLength;
        if (min != null && endExclusive - start < min) {
            return new AudioBufferConfig(min, 8);
        }
        int value = 0;
        Integer parsed;
        while (true) {
            if (start >= endExclusive) {
                parsed = value;
                break;
            }
            // Example: the digits "0427" build the values 0, 4, 42 and 427 in turn.
            value = value * 10 + (input.charAt(start) - '0');
            // A negative value means the digits overflowed an Int
            if (value < 0) {
                parsed = null;
                break;
            }
            start++;
        }
        if (parsed == null) {
            return ExpectedIntError.INSTANCE;
        }
        int intValue = parsed;
        // With negative set, a parsed 427 is passed on as -427.
        Integer signed = this.negative ? -intValue : intValue;
        Object encoded = this.converter.encode(formatContext, signed);
        if (encoded == null) {
            return null;
        }
        return new ParseResult(encoded, 11);
    }
}
