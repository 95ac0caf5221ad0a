package player

import android.content.Context
import android.content.Intent
import app.channel.ChannelFilter
import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * Intents that open the live player. LivePlayerActivity reads the channel number, whether to keep the running
 * player and the channels tab to select from these extras.
 */
object PlayerIntents {

    /**
     * The live player on [channelNumber] (none: the player picks its channel), keeping the running player when
     * [keepPlayer], with [selectTab] as the channels tab.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        channelNumber: Int?,
        keepPlayer: Boolean = false,
        selectTab: ChannelFilter? = null,
    ): Intent {
        val intent = Intent(context, LivePlayerActivity::class.java)
        if (channelNumber != null) {
            intent.putExtra("CHANNEL_NUMBER_KEY", channelNumber)
        }
        intent.putExtra("KEEP_PLAYER_KEY", keepPlayer)
        if (selectTab != null) {
            intent.putExtra("SELECT_CHANNELS_TAB_KEY", selectTab)
        }
        return intent
    }

    /** The live player on its own choice of channel. */
    @JvmStatic
    fun createIntent(context: Context, keepPlayer: Boolean): Intent = createIntent(context, null, keepPlayer)

    /** The live player on [channelNumber]. */
    @JvmStatic
    fun createPlayerIntent(context: Context, channelNumber: Int): Intent = createIntent(context, channelNumber)
}
