package drm

/** What the player knows about a playback's protection, read when an error is mapped. */
interface LicenseSource
