package media

/** A track of the media being played. */
abstract class MediaTrack {
    abstract val id: String
    abstract val isSelected: Boolean
}
