package app.player4

/** A start-over seek to [positionMs] in the diffusion [diffusionId]. */
data class SeekRequest(val positionMs: Long, val diffusionId: String?)
