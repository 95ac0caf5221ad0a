package media

/** Type of a selectable track. */
enum class TrackType {
    AUDIO,
    VIDEO,
    SUBTITLES,
}
