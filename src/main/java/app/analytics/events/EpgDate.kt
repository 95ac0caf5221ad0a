package app.analytics.events

/** The programme guide's day picker. */
enum class EpgDate(override val key: String) : EventKey {
    EPG_DATE("epg_date"),
}
