package net.soldenia.core.repository.model

/** How a search result is shown. */
enum class DisplayAs {
    VOD,
    UNKNOWN,
}
