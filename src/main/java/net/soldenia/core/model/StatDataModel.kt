package net.soldenia.core.model

import net.soldenia.stats.enums.Source

/**
 * Where a content was picked from, for the stats: the A/B [variant] and the source screen with
 * the item's column, rank and line (StatModelDataService.applyHit).
 */
interface StatDataModel {
    val variant: String?
    val source: Source?
    val column: Int?
    val rank: Int?
    val line: Int?
}
