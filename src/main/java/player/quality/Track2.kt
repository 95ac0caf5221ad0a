package player.quality

/**
 * A track of the tuner's stream (audio or subtitles), found by its id and language.
 */
abstract class Track2 {
    abstract val id: String
    abstract val languageIsoCode: String
}
