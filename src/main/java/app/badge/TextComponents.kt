/*
 * Supplies a text style through composition and a text composable that accepts any CharSequence.
 * ProvideTextStyle merges the given style over the inherited one, and SequenceText resolves color
 * and size from its arguments, then that style, then the content color, before handing off to
 * BasicText.
 */
package app.badge

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.takeOrElse

/**
 * Being a static local, changing the provided value recomposes the whole providing subtree, not
 * only the readers.
 */
val LocalDefaultTextStyle = staticCompositionLocalOf { TextStyle.Default }

@Composable
fun ProvideTextStyle(
    value: TextStyle,
    content: @Composable () ->  Unit
) {
    // Merging keeps the inherited attributes that value leaves unspecified, so nested providers
    // stack.
    val mergedStyle = LocalDefaultTextStyle.current.merge(value)
    CompositionLocalProvider(LocalDefaultTextStyle provides mergedStyle, content = content)
}

@Composable
fun SequenceText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalDefaultTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) {
    // With no color anywhere, a black content color and a content alpha of 0.6 give black text at
    // 60% opacity.
    val textColor = color.takeOrElse {
        style.color.takeOrElse {
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        }
    }
    val mergedStyle = style.copy(
        color = textColor,
        fontSize = fontSize.takeOrElse { style.fontSize },
        textAlign = textAlign,
    )

    // Annotated text keeps its spans and inline content but is laid out without soft wrap; plain
    // text goes through toString, wraps by default and drops inlineContent.
    if (text is AnnotatedString) {
        BasicText(
            text = text,
            modifier = modifier,
            style = mergedStyle,
            onTextLayout = onTextLayout,
            overflow = overflow,
            softWrap = false,
            maxLines = maxLines,
            minLines = minLines,
            inlineContent = inlineContent,
        )

    } else {
        BasicText(
            text = text.toString(),
            modifier = modifier,
            style = mergedStyle,
            onTextLayout = onTextLayout,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines,
        )

    }
}
