package app.analytics.events

/** The recording settings screen, with the ongoing recording quota. */
object OngoingNpvrUsage : EventKey {
    override val key = "ongoing_npvr_usage"
}
