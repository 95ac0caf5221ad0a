package app.error2

/** The output's HDCP level is too low for the stream (a CryptoException.DrmInsufficientOutputProtection). */
data object OutputProtectionError : ErrorMarker
