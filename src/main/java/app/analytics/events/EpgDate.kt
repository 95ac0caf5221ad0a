package app.analytics.events

/** Scope key of the programme guide's selected day. */
enum class EpgDate {
    EPG_DATE,
}
