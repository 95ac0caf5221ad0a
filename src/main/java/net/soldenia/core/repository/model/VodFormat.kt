package net.soldenia.core.repository.model

/** Video definition of a VOD offer. */
enum class VodFormat {
    SD,
    HD,
    UHD_SDR,
    UHD_HDR,
}
