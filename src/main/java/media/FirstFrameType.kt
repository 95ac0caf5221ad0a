package media

/** What the first rendered frame shows: the content ([Default]) or a loading picture ([LOADED]). */
enum class FirstFrameType {
    Default,
    LOADED,
}
