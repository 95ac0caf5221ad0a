package app.error2

/** Any other DRM session failure (a plain CryptoException). */
data object DrmError : ErrorMarker
