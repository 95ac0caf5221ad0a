package app.player4

import kotlinx.coroutines.flow.Flow

/**
 * The controller's events for one of VodHandler's next-content flows ([kind] 1 or 2), which the
 * collectors around it then map; no file gives a mapping of its own here, so they pass as they come.
 */
class SwitchFlowMapper<T>(private val source: Flow<T>, val kind: Int) : Flow<T> by source
