package app.player4

import kotlin.time.Duration

/**
 * Where the programme starts in the stream, for an on-demand timeline (TimelineStateBuilder's
 * getStreamPositionForProgramStart): the content is the programme, so it starts at the stream's start.
 */
object ProgramStartPosition : () -> Duration {
    override fun invoke(): Duration = Duration.ZERO
}
