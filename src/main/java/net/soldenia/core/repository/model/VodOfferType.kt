package net.soldenia.core.repository.model

/** How a VOD offer is sold: subscription, rental, purchase to own, free with ads. */
enum class VodOfferType {
    SVOD,
    TVOD,
    EST,
    AVOD,
    PURCHASE,
}
