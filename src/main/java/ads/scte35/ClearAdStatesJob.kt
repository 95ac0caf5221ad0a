/*
 * For each ad state of one break, passes the key "<id>#_#<adId>" to the cache, in the same format
 * used for download ids. An empty list makes no calls.
 */
package ads.scte35

internal class ClearAdStatesJob(
    private val adStatesList: AdBreakStates,
    private val scte35MetadataHandler: Scte35AdMetadataHandler,
    private val id: String,
) {
    suspend operator fun invoke() {
        adStatesList.states.forEach { adState ->
            scte35MetadataHandler.cache.m(
                "$id#_#${adState.ad.id}",
            )
        }
    }
}
