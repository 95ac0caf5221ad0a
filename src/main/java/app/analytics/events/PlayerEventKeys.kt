package app.analytics.events

/** The player's side panels, as analytics names them. */
enum class AnalyticsEvents(override val key: String) : EventKey { Tracks("player_tracks") }

/** The player's offer selection screen. */
object PurchaseSelectionEventKey : EventKey {
    override val key = "player_purchase_selection"
}

/** The player's purchase code screen. */
object PurchaseCodeEventKey : EventKey {
    override val key = "player_purchase_code"
}
