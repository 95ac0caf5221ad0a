package app.drm2

/** The player's DRM state, drm.DrmInfo, under the name ProtectedPlaybackHandler uses (it is handed the DrmInfoProvider). */
typealias DrmSession = drm.DrmInfo
