/*
 * Builds and reads PSSH boxes, which carry a DRM system id and its key ids. buildPssh writes a
 * version 1 box for the common system id or a version 0 box for the Widevine system id. Each is a
 * big-endian ByteBuffer whose size is worked out before any bytes are written. parsePsshAtomKeyIds
 * checks size, type, version and system id in that order and returns null at the first failure. It
 * then reads key ids with the layout that matches the version, so both layouts from buildPssh can
 * be read back.
 */
package net.soldenia.core.services.drm

import android.util.Log
import common.DrmSystems
import androidx.media3.common.util.ParsableByteArray
import java.nio.ByteBuffer
import java.util.UUID

object PsshUtils {
    /** Get the version from the atom header int */
    private fun parseFullAtomVersion(fullAtomInt: Int): Int {
        // The version is the top byte of the full-box word, so 0x01000000 gives 1 and the three
        // low flag bytes are dropped.
        return (fullAtomInt ushr 24) and 0xff
    }

    /** Build a valid PSSH binary data with a set of key ids */
    fun buildPssh(drmSystemId: UUID, keyIds: Set<UUID>): ByteArray {
        return when (drmSystemId) {
            DrmSystems.COMMON_PSSH_UUID -> {
                // Version 1 layout puts 16 bytes per key id and a 4-byte data size after the 32-byte
                // fixed header, so two ids give 32 + 32 + 4 = 68 bytes.
                val pssDataSize = keyIds.size * 16
                ByteBuffer.allocate(4 + 4 + 4 + 16 + 4 + pssDataSize + 4).apply {
                    putInt(4 + 4 + 4 + 16 + 4 + pssDataSize + 4) /* size */
                    putInt(0x70737368) /* pssh */
                    putInt(0x01000000) /* version */
                    putLong(drmSystemId.mostSignificantBits)
                    putLong(drmSystemId.leastSignificantBits)
                    /* Key id count */
                    putInt(keyIds.size)
                    keyIds.forEach {
                        putLong(it.mostSignificantBits)
                        putLong(it.leastSignificantBits)
                    }
                    /* Data size */
                    putInt(0)
                }.array()
            }
            DrmSystems.WIDEVINE_UUID -> {
                // Each key id takes 18 bytes, a 2-byte prefix plus 16 id bytes, so one id gives 18
                // data bytes and a 50-byte box.
                val pssDataSize = keyIds.size * 18
                ByteBuffer.allocate(4 + 4 + 4 + 16 + 4 + pssDataSize).apply {
                    putInt(4 + 4 + 4 + 16 + 4 + pssDataSize) /* size */
                    putInt(0x70737368) /* pssh */
                    putInt(0) /* version */
                    putLong(drmSystemId.mostSignificantBits)
                    putLong(drmSystemId.leastSignificantBits)
                    /* Binary data size */
                    putInt(pssDataSize)
                    keyIds.forEach {
                        // Tag and length prefix of each 16-byte key id
                        val psshRawData = 0x1210
                        putShort(psshRawData.toShort())
                        putLong(it.mostSignificantBits)
                        putLong(it.leastSignificantBits)
                    }
                }.array()
            }
            DrmSystems.UNSUPPORTED_UUID -> throw RuntimeException("Not supported $drmSystemId")
            else -> throw RuntimeException("Not supported $drmSystemId")
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun parsePsshAtomKeyIds(
        logTag: String,
        atom: ByteArray?,
        requiredSystemUuid: UUID
    ): Set<UUID>? {
        if (requiredSystemUuid == DrmSystems.UNSUPPORTED_UUID || atom == null)
            return null

        val byteReader = ParsableByteArray(atom)
        // 32 bytes cover the size, type, version word, 16-byte system id and the 4-byte data size
        // or key id count, all read before any key id.
        if (byteReader.limit() < 32) {
            Log.w(logTag, "Data too short")
            return null
        }

        byteReader.setPosition(0)
        val size = byteReader.readInt()
        // After the size is read, bytesLeft plus 4 is the whole array length, so a 68-byte array
        // must start with 68.
        if (size != byteReader.bytesLeft() + 4) {
            Log.e(logTag, "Not an atom, or incorrect atom size")
            return null
        }
        val boxType = byteReader.readInt()
        if (boxType != 0x70737368) {
            Log.e(logTag, "Not a PSSH atom: ${boxType.toHexString()}")
            return null
        }
        val fullAtomInt = byteReader.readInt()
        val version = parseFullAtomVersion(fullAtomInt)
        if (version > 1) {
            Log.e(logTag, "Unsupported PSSH version: $version")
            return null
        }
        // read system id
        if (requiredSystemUuid.mostSignificantBits != byteReader.readLong() ||
            requiredSystemUuid.leastSignificantBits != byteReader.readLong()
        ) {
            // not the requested systemId
            return null
        }
        // A matching box with no key ids yields an empty set, not null, and repeated ids collapse
        // into one entry.
        val keyIds = mutableSetOf<UUID>()
        when (version) {
            0 -> {
                var pssDataSize = byteReader.readInt()
                // If the next two bytes are 0x0801 they are skipped and charged to the data size;
                // any other value is rewound so the loop reads it.
                val maybeSubId = if (byteReader.bytesLeft() >= 2) byteReader.readUnsignedShort() else -1
                if (maybeSubId == 0x0801) {
                    pssDataSize -= 2
                } else if (maybeSubId != -1) {
                    byteReader.setPosition(byteReader.position - 2) // rewind
                }
                // The loop condition itself consumes the prefix. A data size of 36 reads two ids,
                // going 36, 18, 0, and the loop stops at the first other prefix.
                while (pssDataSize >= 18 && byteReader.readUnsignedShort() == 0x1210) {
                    keyIds += UUID(byteReader.readLong(), byteReader.readLong())
                    pssDataSize -= 18
                }
            }
            1 -> {
                // Version 1 has the key id count followed by 16 bytes per id with no prefix; the
                // trailing data size is not read.
                val keyIdsCount = byteReader.readUnsignedIntToInt()
                for (i in 0 until keyIdsCount) {
                    keyIds += UUID(byteReader.readLong(), byteReader.readLong())
                }
            }
        }
        return keyIds
    }
}
