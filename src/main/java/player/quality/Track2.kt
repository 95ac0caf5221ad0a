package player.quality

/**
 * A track of the tuner's stream (audio or subtitles), found by its id and language.
 */
abstract class Track2 {
    abstract fun getId(): String
    abstract fun getLanguageIsoCode(): String
}
