package logging

/** The app log ([Logger2]), whose lock writers hold so their lines don't interleave, under the name they import. */
typealias LogLock = Logger2

/** [Logger2]'s lock, under the name its holders import. */
val lock: Any get() = Logger2.lock
