package logging

/** [Logger2]'s lock, under the name its holders import. */
val lock: Any get() = Logger2.lock
