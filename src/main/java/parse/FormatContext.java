package parse;

/**
 * A value that formatters read and parsers fill in; a parser works on its own copy.
 */
public interface FormatContext {
    Object copy();
}
