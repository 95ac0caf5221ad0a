package net.soldenia.core.services.player.googleanalytics

class VodEventData(
    val providerId: String?,
    val providerName: String?,
    val vodProgramId: String?,
    val vodProgramName: String
) : EventData() {

    /** Named as the replay video view is, with "vod" in place of "replay". */
    override val eventName: String
        get() = ReplayEventData("", "").eventName.replace("replay", "vod")

    /**
     * Null provider and program ids are left out rather than sent empty.
     */
    override val firebaseProperties: HashMap<String, String>
        get() {
            val properties = hashMapOf("vod_program_name" to vodProgramName)
            providerId?.let { properties["provider_id"] = it }
            providerName?.let { properties["provider_name"] = it }
            vodProgramId?.let { properties["vod_program_id"] = it }
            return properties
        }

    /**
     * The program name must match; ids only break continuity when both sides give different ones.
     */
    override fun isValid(eventData: EventData): Boolean {
        val otherData = eventData as? VodEventData ?: return false

        if (vodProgramName != otherData.vodProgramName) {
            logInconsistency("vodProgramName", vodProgramName, otherData.vodProgramName)
            return false
        }

        if (vodProgramId != null && otherData.vodProgramId != null && vodProgramId != otherData.vodProgramId) {
            logInconsistency("vodProgramId", vodProgramId, otherData.vodProgramId)
            return false
        }

        if (providerId != null && otherData.providerId != null && providerId != otherData.providerId) {
            logInconsistency("providerId", providerId, otherData.providerId)
            return false
        }

        return true
    }
}
