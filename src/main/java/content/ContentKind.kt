package content

/** Kind of content list the app is built for; it decides which TNT channels are collected. */
enum class ContentKind {
    DEFAULT,
}
