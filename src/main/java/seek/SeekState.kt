package seek

import media.BasePlayer

/** The controller's seek bookkeeping: the timeshift buffer expected for the item being played. */
class SeekState {
    /** Length of the timeshift buffer that the source selection expects, in ms. */
    var timeshiftBufferDurationMs: Long = 0L

    /**
     * The end position of [player]'s item; a dynamic item that reports 0 ends where its timeshift
     * buffer does, and no player or position gives 0.
     */
    fun resolvePosition(player: BasePlayer?, endPosition: Long?): Long {
        val position = endPosition ?: return 0L
        return if (player != null && player.isLive && position == 0L) timeshiftBufferDurationMs else position
    }
}
