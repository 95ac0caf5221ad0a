package net.soldenia.core.services.player.googleanalytics

// {
//  "event": "oqee_live_video_view", ==> GA event name
//  "channel_id": "b9f6f94578af5e5bfddad59dfd727f5d", ==> channelId
//  "channel_name": "Cartoonito", ==> channel name
//  "in_start_over": "false", ==> inStartOver
//  "in_timeshifting": "true", ==> inTimeshifting
//  "stream_type": "MPEG_AVC_1080P", ==> stream type
//  "value": "82896" ==> watching time
//  "source": "userhome" ==> source
// }

class LiveEventData(
    val channelName: String,
    val channelId: String,
    val streamType: String,
    val inStartOver: Boolean,
    val inTimeshifting: Boolean
) : EventData() {

    override val eventName: String
        get() = "oqee_live_video_view"

    /**
     * A new map on each read, so keys added by GAEvent do not build up here.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channel_id" to channelId,
            "channel_name" to channelName,
            "in_start_over" to inStartOver.toString(),
            "in_timeshifting" to inTimeshifting.toString(),
            "stream_type" to streamType
        )

    /**
     * Only channel id and name decide continuity. A change of stream type, start-over or timeshift
     * keeps the event, and the first report's values are sent.
     */
    override fun isValid(eventData: EventData): Boolean {
        // Data of another type never continues a live event.
        val otherData = eventData as? LiveEventData ?: return false

        if (channelId != otherData.channelId) {
            logInconsistency("channelId", channelId, otherData.channelId)
            return false
        }

        if (channelName != otherData.channelName) {
            logInconsistency("channelName", channelName, otherData.channelName)
            return false
        }

        return true
    }
}
