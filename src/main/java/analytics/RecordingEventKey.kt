package analytics

import app.analytics.events.EventKey

/** The schedule-a-recording panels over the player and the guide (BaseRecordingFragment). */
object RecordingEventKey : EventKey {
    override val key = "npvr_schedule_recording"
}
