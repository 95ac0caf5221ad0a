package errors

import app.error2.ErrorMarker

/** The API refuses the stream for now (API code temporarily_unavailable). */
data object TemporarilyUnavailable : ErrorMarker

/** The content asks for the parental code (API code need_parental_code). */
data object NeedCydaZa : ErrorMarker

/** The token sent is refused (API code invalid_token). */
data object InvalidToken : ErrorMarker

/** The content is locked by the CSA parental rules (API code csa_parental_lock). */
data object CsaParentalLock : ErrorMarker

/** The content needs a subscription (API code need_subscription). */
data object NeedSubscription : ErrorMarker

/** The server failed (API code internal_error). */
data object InternalError : ErrorMarker

/** The content is no longer available (API code expired_content). */
data object ExpiredContent : ErrorMarker

/** Too many devices use the account (API code too_many_devices). */
data object TooManyDevices : ErrorMarker

/** The device's DRM security level is too low (API code drm_insufficient_security). */
data object DrmInsufficientSecurityError : ErrorMarker

/** The token sent has expired (API code expired_token). */
data object ExpiredToken : ErrorMarker

/** Too many streams play at once on the account (API code too_many_streams). */
data object TooManyStreams : ErrorMarker

/** Playback fell back from the RASH stream (RashException). */
data object RashFallbackError : ErrorMarker

/** Playback fell behind the live window (BehindLiveWindowException). */
data object BehindLiveWindowError : ErrorMarker

/** A Canal Plus player failure (OqeeCanalPlusException). */
data object CanalPlusError : ErrorMarker
