package app.player4

/**
 * @param targetPlayerPositionMs The target position in the playback (in ms).
 */
data class BackToStart(
    val targetPlayerPositionMs: Long,
    val diffusionId: String?,
) : SeekTarget() {
    /**
     * Seek target is the stored position; diffusionId plays no part here.
     */
    override fun getTargetPositionMs(): Long {
        return targetPlayerPositionMs
    }
}
