package config

/** Settings of the core module that the app leaves as they are. */
object CoreConfig {
    /** The application id, sent with the player's media requests. */
    var applicationId: String = "net.soldenia.androidtv"
}
