/*
 * Payload for the oqee_replay_video_view event. The portal id and name are required, while the
 * program id and name are optional and sent only when present.
 */
package net.soldenia.core.services.player.googleanalytics

class ReplayEventData(
    val portalId: String,
    val portalName: String,
    val replayProgramId: String? = null,
    val replayProgramName: String? = null
) : EventData() {

    override val eventName: String
        get() = "oqee_replay_video_view"

    override val firebaseProperties: HashMap<String, String>
        get() {
            val properties = hashMapOf(
                "portal_id" to portalId,
                "portal_name" to portalName
            )
            // Absent program fields are left out of the map instead of being sent empty.
            if (replayProgramId != null) {
                properties["replay_program_id"] = replayProgramId
            }
            if (replayProgramName != null) {
                properties["replay_program_name"] = replayProgramName
            }
            return properties
        }

    override fun isValid(eventData: EventData): Boolean {
        // A payload of any other type fails, which makes the manager start a new event.
        val otherData = eventData as? ReplayEventData ?: return false

        if (portalId != otherData.portalId) {
            logInconsistency("portalId", portalId, otherData.portalId)
            return false
        }

        if (portalName != otherData.portalName) {
            logInconsistency("portalName", portalName, otherData.portalName)
            return false
        }

        // A null program id on either side matches anything, so a call without program details
        // still extends the current event; the name check below works the same way.
        if (replayProgramId != null &&
            otherData.replayProgramId != null &&
            replayProgramId != otherData.replayProgramId) {
            logInconsistency("replayProgramId", replayProgramId, otherData.replayProgramId)
            return false
        }

        if (replayProgramName != null &&
            otherData.replayProgramName != null &&
            replayProgramName != otherData.replayProgramName) {
            logInconsistency("replayProgramName", replayProgramName, otherData.replayProgramName)
            return false
        }

        return true
    }
}
