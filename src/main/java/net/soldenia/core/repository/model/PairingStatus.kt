package net.soldenia.core.repository.model

/** State of a device pairing. */
enum class PairingStatus {
    SUCCESS,
    /** The viewer hasn't confirmed the code yet: the app polls again. */
    WAITING,
    UNKNOWN,
}
