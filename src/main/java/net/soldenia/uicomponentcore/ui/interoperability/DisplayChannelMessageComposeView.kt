/*
 * Wraps a Compose MessageBanner in an Android View and keeps the message and channel id as Compose
 * state, so setting either one recomposes the banner. bindChannel replaces the message only when
 * the channel changes, so rebinding the same channel keeps the message already shown. clearMessage
 * resets both values.
 */
package net.soldenia.uicomponentcore.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.badge.MessageBanner
import androidx.compose.ui.platform.AbstractComposeView

class DisplayChannelMessageComposeView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {

    var channelId: String? by mutableStateOf<String?>(null)
    /**
     * Held as Compose state so that setting message recomposes the banner; channelId is held
     * the same way.
     */
    private val messageState = mutableStateOf("")
    private var message: String by messageState

    @Composable
    override fun Content() {
        MessageBanner(message, channelId)
    }

    fun clearMessage() {
        channelId = null
        message = ""
    }

    fun bindChannel(channelId: String, message: String?) {
        // Example: after bindChannel("a", "x"), a call to bindChannel("a", "y") keeps "x", while
        // bindChannel("b", null) shows an empty message.
        if (this.channelId == null || this.channelId != channelId) {
            this.message = message.orEmpty()
        }
        this.channelId = channelId
    }
}
