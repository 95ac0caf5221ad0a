package net.soldenia.core.repository.model

/** Video definition of a VOD offer; [quality] orders them, SD lowest. */
enum class VodFormat(val quality: Int) {
    SD(0),
    HD(1),
    UHD_SDR(2),
    UHD_HDR(3),
}
