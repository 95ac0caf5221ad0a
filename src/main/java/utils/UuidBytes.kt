package utils

import java.nio.ByteBuffer
import java.util.UUID

/** The UUID these 16 bytes hold, most significant byte first, as DRM key ids are sent. */
fun ByteArray.toUuid(): UUID {
    require(size == 16) { "a UUID takes 16 bytes, not $size" }
    val buffer = ByteBuffer.wrap(this)
    return UUID(buffer.long, buffer.long)
}

/** As [toUuid], or null when these aren't 16 bytes. */
fun ByteArray.toUuidOrNull(): UUID? = if (size == 16) toUuid() else null
