/*
 * Asks the owner to resync the program position for a channel at one second before
 * startTimeMillis.
 */
package app.player4


internal class PreRefreshTask(
    private val owner: LivePlayerViewModel,
    private val startTimeMillis: Long,
    private val channelNumber: Int
) {
    suspend operator fun invoke() {
        owner.syncProgramPosition(startTimeMillis - 1_000, channelNumber)
    }
}
