package media

/** Turns an exception raised during playback into the player's error. */
interface ErrorMapper {
    fun map(exception: Exception): PlayerError2
}
