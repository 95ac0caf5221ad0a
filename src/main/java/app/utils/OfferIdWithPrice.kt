package app.utils

import app.common.pairOrNull

/** The offer's id with its price, for a purchase; null when either is missing. */
fun offerIdWithPrice(offerId: String?, price: Int?): Pair<String, Int>? = pairOrNull(offerId, price)
