package logging

/** Lock held while writing a log line, so lines of concurrent writers don't interleave. */
object LogLock {
    @JvmField
    val lock = Any()
}
