package app.content

/** The store build's settings under the name the splash screen uses (see [content.ContentFormatter]). */
typealias ContentFormatter = content.ContentFormatter
