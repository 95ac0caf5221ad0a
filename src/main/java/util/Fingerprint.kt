package util

/**
 * A certificate digest as upper-case hex pairs joined by colons, e.g. "62:95:7E", the form of
 * NotificationFootService's signature table.
 */
fun formatFingerprint(digest: ByteArray): String = digest.joinToString(":") { "%02X".format(it) }
