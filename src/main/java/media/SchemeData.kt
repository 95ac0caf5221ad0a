package media

import androidx.media3.common.DrmInitData

/** Every scheme's data that this DRM init data holds, in order. */
fun DrmInitData.toSchemeData(): List<DrmInitData.SchemeData> = List(schemeDataCount) { get(it) }
