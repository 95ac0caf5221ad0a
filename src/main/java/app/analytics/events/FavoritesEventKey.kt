package app.analytics.events

/** The screen that edits the favourite channels. */
object FavoritesEventKey : EventKey {
    override val key = "channels_favorites_edit"
}
