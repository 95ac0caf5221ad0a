package app.player4

import kotlinx.coroutines.flow.Flow

/**
 * Forwards [source]'s values as they come. [kind] names the use (1: VodHandler's progress from its
 * playback info, 2: its next content); no file gives a mapping of its own for either.
 */
class StateForwarder<T>(private val source: Flow<T>, val kind: Int) : Flow<T> by source
