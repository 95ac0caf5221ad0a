package app.player7

/**
 * Holds the stream variants. Data class equality compares the list element by element.
 */
data class PlayerSource(
    val variants: List<Channel.Stream>,
)
