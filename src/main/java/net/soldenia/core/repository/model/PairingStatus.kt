package net.soldenia.core.repository.model

/** State of a device pairing. */
enum class PairingStatus {
    SUCCESS,
    UNKNOWN,
}
