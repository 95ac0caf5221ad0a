package app.auth.login

/**
 * A stream quality the user or the network may choose; each kind (e.g. a fixed StreamQuality)
 * implements it.
 */
interface StreamQualityOption
