package app.analytics.events

/** The recording flow's own steps (BaseRecordFragment's screens: margins, limits, copy step). */
object ResultSink : EventKey {
    override val key = "npvr_record"
}
