/*
 * Passes a player message's payload to the callback only when the message type equals the type
 * given at construction. Kind 0 and every other kind filter the same way, and messages of other
 * types are dropped.
 */
package ads.handler

import androidx.media3.exoplayer.PlayerMessage

class FilteredMessageHandler(
    private val what: Int,
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : PlayerMessage.Target {

    override fun handleMessage(what: Int, obj: Any?) {
        when (kind) {
            0 -> {
                if (what == this.what) {
                    this.callback(obj)
                }
            }
            else -> {
                if (what == this.what) {
                    this.callback(obj)
                }
            }
        }
    }
}
