package media

/** Event sent by a player to its controller. */
interface PlayerEvent {
    /** The source changed; [contentTypes] lists the URIs of the variants still playable. */
    data class SourceChange(val contentTypes: List<String>) : PlayerEvent

    /** A seek from [previousTime] to [targetTime], in ms. */
    data class Seek(val previousTime: Long, val targetTime: Long) : PlayerEvent
}
