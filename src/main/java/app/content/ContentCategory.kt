package app.content

/** Category of a content. */
enum class ContentCategory {
    CHANNEL,
}
