package net.soldenia.core.repository.model

/** Kind of a VOD provider; entries of UNKNOWN type are dropped. */
enum class ProviderType {
    UNKNOWN,
}
