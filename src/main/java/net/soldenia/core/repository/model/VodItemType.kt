package net.soldenia.core.repository.model

/** What a VOD catalogue entry is. */
enum class VodItemType {
    VOD,
    GROUP,
    GRID,
    PORTAL,
    PROMO_PORTAL,
    ADULT_SECTION,
    UNSUPPORTED,
    UNKNOWN,
}
