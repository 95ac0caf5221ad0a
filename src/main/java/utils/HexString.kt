package utils

/** These bytes as lower-case hexadecimal, two digits a byte. */
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }
