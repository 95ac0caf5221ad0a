/*
 * Supplies the shared player view if it is an e_2, otherwise null.
 */
package net.soldenia.core.services.player

import com.google.android.exoplayer2.ui.e_2

internal object AdViewProvider : () -> e_2? {
    override fun invoke(): e_2? {
        return IExoPlayer.playerView as? e_2
    }
}
