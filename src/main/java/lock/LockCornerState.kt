package lock

/** Whether a tile's lock corner shows locked or unlocked: the state app.lock names. */
typealias LockCornerState = app.lock.LockCornerState
