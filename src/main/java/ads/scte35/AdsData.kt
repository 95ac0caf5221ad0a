/*
 * Holds an ad break's start time, ads and media sources per ad index.
 */
package ads.scte35

data class AdsData(
    val startTimeMs: Long,
    val isInAdBreak: Boolean,
    val ads: List<Any?>,
    val mediaSourceByAdIndex: Map<Int, Any?>,
    val preparedMediaSources: List<Any?>,
)
