package app.replay

import app.lock.LockCornerState
import net.soldenia.androidtv.R

/** What a tile's lock corner shows for this state: a lock icon when locked, nothing otherwise. */
fun LockCornerState.toCornerState(): corner.LockCornerState = when (this) {
    LockCornerState.LOCK -> corner.LockCornerState(R.drawable.ic_lock_corner, R.string.lock_corner_locked)
    LockCornerState.UNLOCK -> corner.LockCornerState(null, null)
}
