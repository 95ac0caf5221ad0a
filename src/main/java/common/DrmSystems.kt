package common

import androidx.media3.common.C
import java.util.UUID

/** DRM system ids of PSSH boxes, from media3; the nil id stands for an unsupported system. */
object DrmSystems {
    val COMMON_PSSH_UUID: UUID = C.COMMON_PSSH_UUID
    val WIDEVINE_UUID: UUID = C.WIDEVINE_UUID
    val UNSUPPORTED_UUID: UUID = C.UUID_NIL
}
