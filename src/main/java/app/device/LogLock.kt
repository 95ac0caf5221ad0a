package app.device

/** The lock that log writers hold so their lines don't interleave: logging.LogLock under the name its users import. */
typealias LogLock = logging.LogLock
