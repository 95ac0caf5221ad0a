/*
 * Starts playback for a channel chosen on the channels screen. When the channel's access reports
 * that the promo is unavailable, it fetches the current programme on the IO dispatcher and, if
 * ActionsParser turns it into a programme/context pair, opens that programme's screen on Main and
 * stops there. Otherwise it walks the fragment's context wrappers to find a PreviewSettings host,
 * which decides whether the player starts at once. It then swaps the favourites filter for the
 * included one when LoginTypeService says so, and calls playChannel with a ScrollToChannelAction
 * as the error callback.
 */
package app.channel

import android.content.Context
import android.content.ContextWrapper
import actions.ActionsParser
import app.channels.ChannelItem
import app.player2.PreviewSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.LoginTypeService

suspend fun ChannelsFragment.launchChannelPlayback(channelData: ChannelData?, channel: ChannelItem, scope: CoroutineScope) {
    // The `== true` comparison sends a null channelData or a null access straight to live playback
    // below.
    if (channelData?.access?.isPromoUnavailable() == true) {
        val programs = withContext(Dispatchers.IO) {
            fetchChannelPrograms(channel)
        }
        // A null pair opens no programme screen, and the code falls through to live playback.
        val opened = ActionsParser.pairOrNull(programs, context)
        if (opened != null) {
            withContext(Dispatchers.Main) {
                openProgramSuspend(fragment = this@launchChannelPlayback, context = opened.second, program = opened.first)
            }
            // Returning here keeps live playback from starting once the programme screen is open.
            return
        }
    }

    var chNumber = channel.number

    val callback = ScrollToChannelAction(this, scope)

    var scrollToChannelOnError = false
    var previewSettings: PreviewSettings? = null
    // The loop follows baseContext through each ContextWrapper until one is a PreviewSettings. A
    // non-wrapper context or a null context ends the search, and previewSettings then stays null.
    var ctxt = getContext()
    while (ctxt != null) {
        if (ctxt is ContextWrapper) {
            if (ctxt is PreviewSettings) {
                previewSettings = ctxt
                break
            }
            ctxt = ctxt.baseContext
        } else {
            break
        }
    }
    // Both checks must hold: finding a PreviewSettings host is not enough unless
    // PreviewSettings.isPlayerPreviewEnabled() also returns true.
    if (previewSettings != null && PreviewSettings.isPlayerPreviewEnabled()) {
        scrollToChannelOnError = true
    }

    // Only FAVORITE is replaced, with INCLUDED. Any other filter is passed through unchanged, read
    // again from getChannelType().
    val channelType = if (getChannelType() == ChannelFilter.FAVORITE && LoginTypeService.isOqeeForAllWithoutPremium()) {
        ChannelFilter.INCLUDED
    } else {
        getChannelType()
    }
    playChannel(number = chNumber, errorCallback = callback, scrollToChannelOnError = scrollToChannelOnError, channelType = channelType)
}

/**
 * Opens the live player on channel [number] within [channelType]'s list. The number the player
 * returns goes to [errorCallback]; with a preview host whose preview is on
 * ([scrollToChannelOnError]) the player starts playing at once, as the home screen's does.
 */
internal fun ChannelsFragment.playChannel(
    number: Int,
    errorCallback: (Int) -> Unit,
    scrollToChannelOnError: Boolean,
    channelType: ChannelFilter
) {
    startPlayerActivity(number, errorCallback, scrollToChannelOnError, channelType)
}

/** Opens [program]'s screen from [fragment] with [context], through [OpenProgramSuspend]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun openProgramSuspend(fragment: ChannelsFragment, context: Context, program: ProgramData) {
    coroutineScope(OpenProgramSuspend(fragment, context, program, null) as suspend CoroutineScope.() -> Any?)
}
