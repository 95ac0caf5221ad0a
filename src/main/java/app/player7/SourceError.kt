package app.player7

/**
 * Why the controller can't play: it has no source, no player can play the source, or the
 * chosen player has no media item for it.
 */
sealed class SourceError {
    data object NoSource : SourceError()

    data object NoPlayer : SourceError()

    data object NoMediaItem : SourceError()
}
