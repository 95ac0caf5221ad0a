/*
 * String helpers, compiled into a Java class named StringExtensions. They capitalize words, turn a
 * stored string into an Android Intent that starts a component or opens a URL, and convert HTML
 * into a Compose AnnotatedString that carries bold, italic, underline, color and link styling.
 */
@file:JvmName("StringExtensions")

package app.core.misc

import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import app.config.AppConfig
import logging.Logger2
import app.theme.TextDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import java.util.regex.Pattern

/**
 * Matches runs of Unicode combining diacritical marks, the accents that canonical decomposition
 * splits off.
 */
private val diacriticalMarksPattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

// Applies the shared word transform to each space-separated word.
fun String.joinWords(): String {
    // Splitting on single spaces keeps extra spaces as empty words, and only each first character
    // changes: "hello  wORLD" becomes "Hello  WORLD".
    return split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecaseChar() } }
}

/**
 * Convert a string to an [Intent].
 *
 * `intent://package/class` strings start the given component, other strings
 * open a view intent, restricted to the matching app for known hosts.
 */
fun String?.toIntent(): Intent? {
    val s = this
    if (s != null) {
        return if (s.startsWith("intent://")) {
            val parts = s.removePrefix("intent://").split("/")
            // Any other segment count, such as a missing or extra slash, logs a warning and yields
            // null.
            if (parts.size == 2) {
                val packageName = parts[0]
                val className = if (parts[1].startsWith(".")) {
                    packageName + parts[1]
                } else {
                    parts[1]
                }
                Intent(Intent.ACTION_MAIN).apply {
                    component = ComponentName(packageName, className)
                    // The new-task flag lets the intent start an activity from a non-activity
                    // context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            } else {
                Logger2.warn("StringExtension", "Cannot compute intent for $s", null)
                null
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(s)).apply {
                // The listed URL prefixes pin the view intent to one package, so only that app can
                // handle it. All other URLs resolve through the system as usual.
                if (s.startsWith("https://tvapp.example/")) {
                    setPackage(AppConfig.packageName)
                } else if (s.startsWith("https://www.canalplus.com/")
                    || s.startsWith("https://www.mycanal.fr/")
                ) {
                    setPackage("com.canal.android.canal")
                } else if (s.startsWith("https://www.france.tv/")) {
                    setPackage("fr.francetv.pluzz")
                }
            }
        }
    } else {
        return null
    }
}

/**
 * Converts HTML to an [AnnotatedString], keeping bold, italic, underline, color and link spans.
 */
fun String.fromHtml2(): AnnotatedString {
    // Compact mode separates block elements with single newlines.
    val flags = Html.FROM_HTML_MODE_COMPACT
    val spanned = Html.fromHtml(this, flags)
    val builder = AnnotatedString.Builder()

    // This style is never popped, so it stays open and covers all the text appended after it.
    builder.pushStyle(SpanStyle(fontFamily = TextDefaults.defaultMetrics))
    // Spanned.toString keeps every character, so the span offsets read from spanned index this
    // text directly.
    builder.append(spanned.toString())

    // Spans of any other type, and StyleSpans with other styles, add nothing, so their text keeps
    // only the base style.
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)

        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }

            is UnderlineSpan -> builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            is URLSpan -> builder.addLink(
                url = LinkAnnotation.Url(
                    url = span.url,
                    styles = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
                ),
                start = start,
                end = end
            )
        }
    }
    return builder.toAnnotatedString()
}
