/*
 * Payload for the oqee_npvr_video_view event, identified by channel id and name and sent under the
 * keys "channelId" and "channelName".
 */
package net.soldenia.core.services.player.googleanalytics

class NpvrEventData(
    val channelName: String,
    val channelId: String
) : EventData() {

    override val eventName: String
        get() = "oqee_npvr_video_view"

    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channelId" to channelId,
            "channelName" to channelName
        )

    /**
     * A payload of another type fails at once; a differing id or name is logged and fails, so the
     * manager starts a new event.
     */
    override fun isValid(eventData: EventData): Boolean {
        val otherData = eventData as? NpvrEventData ?: return false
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
