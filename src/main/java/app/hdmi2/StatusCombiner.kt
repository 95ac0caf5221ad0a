package app.hdmi2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import y4.DefaultStatus
import y4.Status

// Emits the first status that differs from the default one, or the default if all of them match it
internal fun firstNonDefaultStatus(vararg flows: Flow<Status>): Flow<Status> =
    combine(*flows) { statuses ->
        statuses.firstOrNull { it != DefaultStatus } ?: DefaultStatus
    }
