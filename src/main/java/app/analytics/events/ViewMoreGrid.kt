package app.analytics.events

/** The "show more" grid screen. */
object ViewMoreGrid : EventKey {
    override val key: String = "view_more_grid"
}
