package app.analytics.events

/** The programme page, by the kind of programme it shows. */
object LiveEvent : EventKey {
    override val key = "program_live"
}

object FutureEvent : EventKey {
    override val key = "program_future"
}

object ReplayEvent : EventKey {
    override val key = "program_replay"
}

object VodEvent : EventKey {
    override val key = "program_vod"
}

object RecordEvent : EventKey {
    override val key = "program_record"
}
