/*
 * Single-method callback that appends text to a StringBuilder using a FormatContext and a boolean
 * flag.
 */
package format;

import parse.FormatContext;

public interface TextAppender {
    void appendTo(FormatContext formatContext, StringBuilder stringBuilder, boolean flag);
}
