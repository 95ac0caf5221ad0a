package app.player4

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.ChannelEpgService

/**
 * The block that loads the message text of a channel number from the EPG service, run through
 * withContext on the view model's dispatcher. [completion] is not used.
 */
internal class ChannelNumberLoader(
    private val channelEpgService: ChannelEpgService,
    private val channelNumber: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        channelEpgService.getNumberChannelMessage(channelNumber)
}
