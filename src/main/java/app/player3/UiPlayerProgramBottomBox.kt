package app.player3

/**
 * Immutable bottom-box state; generated equality compares all four fields, including badges.
 */
internal data class UiPlayerProgramBottomBox(
    val program: PlayerProgram,
    val showChannelInfo: Boolean,
    val badges: q9.b_2,
    val isWatchable: Boolean,
)
