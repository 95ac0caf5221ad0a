package app.drm

/** The DRM's verdict on a set of key ids: not reported yet, usable, or refused. */
enum class DrmStatus {
    NOT_LOADED,
    LOADED,
    ERROR,
}
