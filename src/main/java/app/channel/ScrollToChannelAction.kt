/*
 * A callback that receives a channel number and scrolls the owning fragment's channel list. The
 * constructor taking only the fragment picks mode 0; the one that also takes a scope picks mode 1,
 * which compares the number with the adapter's selected row. When no row has that number, mode 1
 * stops the player, through playerController with player v2 or PlayerManager otherwise, and
 * scrolls back to the selected item.
 */
package app.channel

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled

class ScrollToChannelAction private constructor(private val index: Int, private val owner: ChannelsFragment) : Function1<Int, Unit> {
    constructor(owner: ChannelsFragment) : this(0, owner)
    constructor(owner: ChannelsFragment, scope: CoroutineScope) : this(1, owner)

    override fun invoke(channelNumber: Int) {
        // 0: always scroll to the channel; otherwise only when it is not the selected one
        when (this.index) {
            0 -> {
                val channelList = owner.channelItemAdapter.currentList
                // If no row has the number, indexOfFirst gives -1, which is passed to scrollToRow
                // as is.
                owner.scrollToRow(channelList.indexOfFirst { it.number == channelNumber })
            }
            else -> {
                val channelAdapter = owner.channelItemAdapter
                val playingChannelNumber = channelAdapter.currentList[channelAdapter.selectedPosition].number

                if (playingChannelNumber != channelNumber) {
                    val channelList = channelAdapter.currentList
                    // takeIf turns -1 into null, so a number with no row goes to the
                    // stop-and-return branch.
                    val row = channelList.indexOfFirst { it.number == channelNumber }.takeIf { it > -1 }

                    if (row != null) {
                        channelAdapter.viewHolder = null
                        owner.scrollToRow(row)
                    } else {
                        if (isPlayerV2Enabled()) {
                            owner.playerController.stop()
                        } else {
                            PlayerManager.stopAndRelease()
                        }

                        val currentChannelList = channelAdapter.currentList

                        owner.scrollToRow(currentChannelList.indexOf(channelAdapter.currentList[channelAdapter.selectedPosition]))
                    }
                }
            }
        }
    }
}
