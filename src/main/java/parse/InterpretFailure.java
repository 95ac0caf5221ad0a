/*
 * Builds an error message on demand that names the rejected input, the field that rejected it and
 * that field's reason.
 */
package parse;

import kotlin.jvm.functions.Function0;

public final class InterpretFailure implements Function0 {
    public final String input;
    public final LoadNextTileContinuation rules;
    public final int index;
    public final ParseError reason;

    public InterpretFailure(String input, LoadNextTileContinuation rules, int index, ParseError reason) {
        this.input = input;
        this.rules = rules;
        this.index = index;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Can not interpret the string '");
        sb.append(this.input);
        sb.append("' as ");
        // index picks the field rule from rules.fieldRules, so it must lie within that list.
        sb.append(((FieldRule) this.rules.fieldRules.get(this.index)).fieldName);
        sb.append(": ");
        sb.append(this.reason.message());
        return sb.toString();
    }
}
