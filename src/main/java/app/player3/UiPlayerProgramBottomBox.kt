/*
 * Immutable bottom-box state; badges is an immutable list of unspecified element type.
 */
package app.player3

data class UiPlayerProgramBottomBox(
    val program: PlayerProgram,
    val showChannelInfo: Boolean,
    val badges: kotlinx.collections.immutable.ImmutableList<*>,
    val isWatchable: Boolean,
)
