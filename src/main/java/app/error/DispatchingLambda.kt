/*
 * Runs one of 29 numbered actions against a single target object when invoked. Both the object and
 * the action number are fixed at construction, and invoke() picks the branch with a when on kind.
 * Each branch casts target to the type it expects, so a kind paired with the wrong object fails
 * with ClassCastException at call time. Some branches act and return Unit: they finish activities,
 * press back, end an ad break, or submit a purchase. The rest build and return a value for the
 * caller, such as a dialog, a nested lambda, a message string or a flag, and they do nothing else.
 */
package app.error

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.channel.ChannelsFragment
import app.channel.ScrollToChannelAction
import app.callbacks2.PurchaseVodResultCoroutine
import app.callbacks2.SubscribeVodSuspendLambda
import app.callbacks2.SvodOffersFragment
import app.callbacks2.ViewUpdateRunnable
import app.callbacks2.VodPurchaseCodeFragment
import app.coroutines.HomeFragment
import app.coroutines.HomeSwitchCallback
import app.detail.ProgramListAdapter
import app.home2.PortalFragment
import app.home2.VodPartnerUiState
import app.inapppurchase.FreeTvPurchaseViewModel
import app.inapppurchase.FreeTvSubscriptionRefresh
import app.lambda.SharedLambda
import app.player.web.PlayerWebView
import record.RecordChannelSelectFragment
import record.RecordDateSelectFragment
import app.scte35.ads.ProfileNotFoundEvent as AdStatus
import app.scte35.ads.RemoveAdStatesCoroutine
import app.scte35.ads.Scte35MetadataListener
import app.source.SourceHolder
import app.source.SourceLambda
import app.tv.ui.ChannelNumberDialog
import app.ui.model.LockState
import ads.handler.Scte35AdHandler
import account.AccountSettingFragment
import channel.FavoriteChannelsEditFragment
import parse.ParserInput
import parse.ParserState
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity
import net.soldenia.androidtv.ui.splash.scan.OnBoardingScanActivity
import net.soldenia.androidtv.ui.splash.whatsnew.WhatsNewActivity
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.FbxAudienceService
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import net.soldenia.uicomponentcore.ui.interoperability.PreContentOverlayView
import java.io.File
import java.util.ArrayList

/**
 * Shared callback that runs one of several small actions on [target], selected by [kind].
 */
class DispatchingLambda(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Kinds 0 to 28 have their own branch, and every other value, including a negative one, falls
     * through to else. The return type is Any?, so callers must know which kind gives Unit, null
     * or a built object.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The activity closes only when canRetry is true. Otherwise the branch does nothing
            // and still returns Unit.
            if ((target as ErrorActivity).canRetry) {
                (target as ErrorActivity).finish()
            }
            Unit
        }
        // Binds the activity's viewDelegate to that same activity instance.
        1 -> {
            (target as OnBoardingScanActivity).viewDelegate.bind(target as OnBoardingScanActivity)
            Unit
        }
        2 -> {
            // The refresh block is built around the same view model whose viewModelScope is passed
            // in, and that scope ends when the view model is cleared. The nulls and the trailing 3
            // go to Wa.A_2.A as they are.
            Wa.A_2.A(
                (target as FreeTvPurchaseViewModel).viewModelScope,
                null,
                null,
                FreeTvSubscriptionRefresh(target as FreeTvPurchaseViewModel, null),
                3,
            )
            Unit
        }
        // Sets the result to 0, which is Activity.RESULT_CANCELED, before calling finish(), so the
        // caller receives it.
        3 -> {
            (target as FreeTvPurchaseActivity).setResult(0)
            (target as FreeTvPurchaseActivity).finish()
            Unit
        }
        4 -> {
            // Ending a break happens at most once per start, because adBreakStarted is cleared
            // first and a repeat call finds it false. adBreakId is set to null at the end whether
            // or not an id was present.
            if ((target as Scte35MetadataListener).adBreakStarted) {
                (target as Scte35MetadataListener).adBreakStarted = false
                val adBreakId = (target as Scte35MetadataListener).adBreakId
                if (adBreakId != null) {
                    // The listener must be a Scte35AdHandler; any other listener type throws here.
                    val handler = (target as Scte35MetadataListener).listener as Scte35AdHandler
                    Log.d("Scte35MetadataHandler", "onAdBreakEnd: [$adBreakId]")
                    // The break is reported inactive, the in-progress flag is cleared and the ad
                    // overlay is hidden before any downloads are touched.
                    handler.reportAdBreak(adBreakId, adBreakActive = false)
                    handler.adBreakInProgress = false
                    handler.adOverlayView.visibility = View.GONE
                    val adPlayer = handler.adPlayer
                    // adPlayer may be null. F0 and S1 are called only when a player exists, in
                    // that order.
                    if (adPlayer != null) {
                        adPlayer.F0()
                        adPlayer.S1()
                    }
                    // The lock is the handler itself, so any other access to upidStates that locks
                    // the handler is serialized with this removal.
                    synchronized(handler) {
                        handler.upidStates.remove(adBreakId)
                    }
                    // Cancel the ad server call still running for this ad break
                    val adJobHolder = handler.adServerCallHandler.adJobs[adBreakId]
                    // A missing holder, a null job or a job that has already finished is skipped.
                    // Only an active job is cancelled, with a null cause.
                    if (adJobHolder != null) {
                        val job = adJobHolder.job
                        if (job != null && job.isActive) {
                            job.cancel(null)
                        }
                    }
                    val mediaDownloader = handler.mediaDownloader
                    Log.d("Scte35AdsMediaDownloader", "cancelDownloads: [$adBreakId]")
                    // Only ads whose status is STATE_ONGOING get a message, and ads in any other
                    // state are left alone. Each message carries an id built from the break and
                    // the ad, for example break "b1" and ad "a7" give "b1#_#a7". For each such ad,
                    // f is incremented and then message 8 is posted through c.
                    val playlistData = mediaDownloader.playlists[adBreakId]
                    if (playlistData != null) {
                        for (adState in playlistData.adStates) {
                            if (adState.status == AdStatus.STATE_ONGOING) {
                                val downloadManager = mediaDownloader.downloadManager
                                val adId = adState.ad.id
                                val downloadId = "$adBreakId#_#$adId"
                                downloadManager.f++
                                downloadManager.c.obtainMessage(8, downloadId).sendToTarget()
                            }
                        }
                    }
                    // The playlist is read from the map again after the loop, so cleanup is
                    // scheduled only if the entry is still there. RemoveAdStatesCoroutine gets the
                    // playlist, the downloader and the break id, and runs on the downloader's
                    // dispatcher.
                    val cleanupDownloader = handler.mediaDownloader
                    val removedPlaylist = cleanupDownloader.playlists[adBreakId]
                    if (removedPlaylist != null) {
                        Wa.A_2.A(
                            cleanupDownloader,
                            cleanupDownloader.dispatcher,
                            null,
                            RemoveAdStatesCoroutine(removedPlaylist, cleanupDownloader, adBreakId, null),
                            2,
                        )
                    }
                    // The player's current ad break is cleared only when an id was present.
                    IExoPlayer.setCurrentAdBreak(null)
                }
                (target as Scte35MetadataListener).adBreakId = null
            }
            Unit
        }
        5 -> {
            // Returns a new SourceLambda of kind 0 built over the holder without running it, so
            // the caller decides when to invoke it.
            SourceLambda(target as SourceHolder, 0)
        }
        6 -> {
            val channelNumberFragment = target as RecordChannelSelectFragment
            // Returns null when the fragment has no activity. Otherwise it returns a dialog whose
            // keypad callback passes the typed number to setChannel. The dialog is returned, not
            // shown, here.
            channelNumberFragment.activity?.let { channelContext ->
                ChannelNumberDialog(channelContext) { keypadValue: Int ->
                    channelNumberFragment.setChannel(keypadValue)
                }
            }
        }
        7 -> {
            (target as RecordDateSelectFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            Unit
        }
        8 -> {
            (target as WhatsNewActivity).setResult(58)
            (target as WhatsNewActivity).finish()
            Unit
        }
        9 -> {
            (target as ProgramListAdapter).onItemFocus(null)
            Unit
        }
        10 -> {
            // Starts nothing: it returns the intent paired with 3789 for the caller to use.
            Pair(target as Intent, 3789)
        }
        11 -> {
            (target as AccountSettingFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            Unit
        }
        12 -> {
            // When b is null or d is false, b goes to h4.g_2 as it is. Otherwise b is resolved
            // under getNoBackupFilesDir(), so with that directory at /x/no_backup and b "cache.db"
            // the call gets "/x/no_backup/cache.db". The object from either branch gets
            // setWriteAheadLoggingEnabled(g) through apply and is returned.
            if ((target as h4.h_2).b == null || !(target as h4.h_2).d) h4.g_2(
                (target as h4.h_2).a,
                (target as h4.h_2).b,
                Z7.c_2(7),
                (target as h4.h_2).c,
                (target as h4.h_2).e,
            ) else {
                h4.g_2(
                    (target as h4.h_2).a,
                    File((target as h4.h_2).a.getNoBackupFilesDir(), (target as h4.h_2).b).absolutePath,
                    Z7.c_2(7),
                    (target as h4.h_2).c,
                    (target as h4.h_2).e,
                )
            }.apply {
                setWriteAheadLoggingEnabled((target as h4.h_2).g)
            }
        }
        13 -> {
            // The isAdded check is needed because requireActivity() throws IllegalStateException
            // on a detached fragment. When the fragment is detached the branch returns null
            // instead of a dialog.
            val channelFragment = target as ChannelsFragment
            if (channelFragment.isAdded) {
                ChannelNumberDialog(channelFragment.requireActivity(), ScrollToChannelAction(channelFragment))
            } else {
                null
            }
        }
        14 -> {
            // Passes half of b() to l1.f_2, so b() of 10 gives 5, and returns what that call
            // returns.
            l1.f_2((target as androidx.compose.foundation.layout.b_2).b() / 2)
        }
        // Returns the lock state's current value and changes nothing.
        15 -> {
            (target as LockState).value
        }
        16 -> {
            val favoritesFragment = target as FavoriteChannelsEditFragment
            if (favoritesFragment.isAdded) {
                ChannelNumberDialog(favoritesFragment.requireActivity()) { keypadValue: Int ->
                    favoritesFragment.setChannel(keypadValue)
                }
            } else {
                null
            }
        }
        // Injects a script into the page with no result callback. It wraps the console methods so
        // every log is also forwarded as a 'consoleLog' event, and it defines the player start,
        // seek, listener and language functions. Events reach the app as JSON through
        // androidEventBridge.sendEvent. The start function creates the player only when
        // window.player is undefined and otherwise zaps to the new stream. The token fetch rejects
        // when the bridge returns 'invalid_jwt_token'. The listener flag stops listeners from
        // being registered twice. A start position of null, undefined or 0 is ignored.
        17 -> {
            (target as PlayerWebView).evaluateJavascript("let eventListenersRegistered = false;\nlet originalConsoleLogFunctions = {};\n\n[\"log\", \"info\", \"warn\", \"error\", \"debug\"].forEach((type) => {\n    originalConsoleLogFunctions[type] = window.console[type];\n    window.console[type] = function() {\n        var args = Array.from(arguments);\n        args.unshift(type);\n        interceptConsoleLog.apply(null, args);\n    };\n});\n\nfunction interceptConsoleLog() {\n    let type = arguments[0];\n    const args = Array.from(arguments).slice(1);\n    originalConsoleLogFunctions[type].apply(window.console, args);\n    let message = {\n        type: type,\n        message: args.join(' ')\n    };\n    sendEvent('consoleLog', message)\n}\n\nfunction startCanalPlusPlayer(streamId, rightsIfc, startAtPosition, maxVideoBitrate,\n    preferredAudioLanguages, preferredTextLanguages, closedCaptionLanguages) {\n    if (window.player === undefined) {\n        initPlayer(streamId, fetchJwtToken, rightsIfc)\n            .then((value) => {\n                registerEventListeners(player, startAtPosition);\n                player.setMaxVideoBitrate(maxVideoBitrate);\n                setPreferredLanguages(preferredAudioLanguages ?? [], preferredTextLanguages ?? [],\n                    closedCaptionLanguages);\n                setStartPosition(startAtPosition);\n                console.info(\"startCanalPlusPlayer: player init done\");\n                sendEvent('playerStarted', true);\n            })\n            .catch((error) => {\n                console.error(\"startCanalPlusPlayer: player init failed\");\n                sendEvent('playerStarted', false);\n            });\n    } else {\n        player.zapTo({epgId: streamId});\n        setPreferredLanguages(preferredAudioLanguages ?? [], preferredTextLanguages ?? [],\n            closedCaptionLanguages);\n        setStartPosition(startAtPosition);\n    }\n}\n\nfunction seekTo(targetPosition) {\n    const oldPosition = player.getPosition() - player.getMinimumPosition();\n    function onSeeked(obj) {\n        player.removeEventListener('seeked', onSeeked);\n        const newPosition = player.getPosition() - player.getMinimumPosition();\n        sendEvent('seeked', \n            { \n                oldPosition: oldPosition, \n                newPosition: newPosition\n            }\n        );\n    }\n    player.addEventListener('seeked', onSeeked);\n    player.seekTo({position: targetPosition});\n}\n\nasync function fetchJwtToken(nonce) {\n    return new Promise((resolve, reject) => {\n        let jwt = androidAuthBridge.getJwt(nonce)\n        if (jwt === 'invalid_jwt_token') {\n            reject();\n        } else {\n            resolve(jwt);\n        }\n    });\n}\n\nfunction registerEventListeners(player, startAtPosition) {\n    if (eventListenersRegistered) return;\n    eventListenersRegistered = true;\n    function getCurrentProgram(contentDetails) {\n        let live = contentDetails?.live\n        var currentProgram = live?.program;\n        if (currentProgram === null) {\n            let programs = live?.programs ?? [];\n            let currentTime = player.getWallClockTime() * 1000;\n            for (let i = 0; i < programs.length; i++) {\n                let program = programs[i];\n                if (program.startTime.getTime() <= currentTime && currentTime < program.endTime.getTime()) {\n                    currentProgram = program;\n                    break;\n                }\n            }\n        }\n        return currentProgram;\n    }\n    \n    player.addEventListener('playerStateChange', function(obj) {\n        sendEvent('playerStateChange', obj);\n    });\n    player.addEventListener('positionUpdate', function(obj) {\n        let contentDetails = player.getContentDetails();\n        let currentProgram = getCurrentProgram(contentDetails);\n        var timeInfo = {\n            position: player.getPosition(),\n            minimumPosition: player.getMinimumPosition(),\n            maximumPosition: player.getMaximumPosition(),\n            duration: player.getVideoDuration(),\n            bufferGap: player.getBufferGap(),\n            wallClockTime: player.getWallClockTime(),\n            maximumWallClockTime: player.getMaximumWallClockTime(),\n            liveGap: player.getLiveGap(),\n            currentTime: player.getCurrentTime(),\n            isLiveEdge: player.isLiveEdge(),\n            currentReferenceDateTime: player.getCurrentReferenceDateTime(),\n            startTime: player.getStartTime(),\n            endTime: player.getEndTime(),\n            currentProgramParentalRating: currentProgram?.parentalRating\n        };\n        sendEvent('positionUpdate', timeInfo);\n    });\n    player.addEventListener('videoRepresentationChange', function(obj) {\n        sendEvent('videoRepresentationChange', obj);\n    });\n    player.addEventListener('availableAudioTracksChange', function(obj) {\n        sendEvent('availableAudioTracksChange', obj);\n    });\n    player.addEventListener('availableVideoTracksChange', function(obj) {\n        sendEvent('availableVideoTracksChange', obj);\n    });\n    player.addEventListener('availableTextTracksChange', function(obj) {\n        sendEvent('availableTextTracksChange', obj);\n    });\n    player.addEventListener('audioTrackChange', function(obj) {\n        sendEvent('audioTrackChange', obj);\n    });\n    player.addEventListener('textTrackChange', function(obj) {\n        sendEvent('textTrackChange', obj);\n    });\n    player.addEventListener('error', function(obj) {\n        sendEvent('error', obj);\n    });\n}\n\nfunction unregisterEventListeners() {\n    eventListenersRegistered = false;\n    let player = window.player;\n    if (player === undefined) return;\n    player.removeEventListener('playerStateChange');\n    player.removeEventListener('positionUpdate');\n    player.removeEventListener('videoRepresentationChange');\n    player.removeEventListener('availableAudioTracksChange');\n    player.removeEventListener('availableVideoTracksChange');\n    player.removeEventListener('availableTextTracksChange');\n    player.removeEventListener('audioTrackChange');\n    player.removeEventListener('textTrackChange');\n    player.removeEventListener('error');\n}\n\nfunction setPreferredLanguages(preferredAudioLanguages, preferredTextLanguages, closedCaptionLanguages) {\n    function setPreferredAudioLanguage(state) {\n        if (state !== 'LOADED') {\n            return;\n        }\n        player.removeEventListener('playerStateChange', setPreferredAudioLanguage);\n        const tracks = player.getAvailableLanguages();\n        let track = tracks.find((track) =>\n            preferredAudioLanguages.includes(track.normalized)\n        ) ?? null;\n        if (track != null) {\n            player.setLanguage(track?.id);\n        }\n    }\n    function setPreferredTextLanguage(state) {\n        if (state !== 'LOADED') {\n            return;\n        }\n        player.removeEventListener('playerStateChange', setPreferredTextLanguage);\n        const tracks = player.getAvailableSubtitles();\n        const isPreferredTextLanguagesClosedCaptions = closedCaptionLanguages.some(e =>\n            preferredTextLanguages.includes(e)\n        );\n        let track = tracks.find((track) => \n            isPreferredTextLanguagesClosedCaptions ? track.closedCaption : preferredTextLanguages.includes(track.normalized) && track.closedCaption === false\n        ) ?? null;\n        player.setSubtitle(track?.id);\n    }\n    player.addEventListener('playerStateChange', setPreferredAudioLanguage);\n    player.addEventListener('playerStateChange', setPreferredTextLanguage);\n}\n\nfunction setStartPosition(startAtPosition) {\n    if (startAtPosition === null || startAtPosition === undefined || startAtPosition === 0) {\n        return;\n    }\n    function onPlayerStateChanged(state) {\n        if (state === 'LOADED') {\n            player.removeEventListener('playerStateChange', onPlayerStateChanged);\n            // We don't want to emit the EventBridge.EVENT_SEEKED event when seeking to a start\n            // position, so we use directly player.seekTo() instead of calling the seekTo() function.\n            player.seekTo({ relative: startAtPosition });\n        }\n    }\n    player.addEventListener('playerStateChange', onPlayerStateChanged);\n}\n\nfunction sendEvent(eventName, obj) {\n    androidEventBridge.sendEvent(eventName, JSON.stringify(obj));\n}", null)
            (target as PlayerWebView).setMaxVideoBitrate((target as PlayerWebView).pendingMaxBitrate)
            (target as PlayerWebView).pageLoadedFlow.trySend(Unit)
            // The pending bitrate is applied and a signal is sent on pageLoadedFlow only after the
            // script has been submitted. trySend does not suspend, and its result is ignored.
            Unit
        }
        18 -> {
            // Hands the view to the static completeOverlay.
            PreContentOverlayView.completeOverlay(target as PreContentOverlayView)
            Unit
        }
        // Returns the message text instead of throwing it. Branch 19 embeds the value of
        // remaining(), and branch 20 embeds the unparsed text in quotes.
        19 -> {
            "Unexpected end of input: yet to parse ${ (target as ParserInput).remaining() }"
        }
        20 -> {
            "Unexpected end of input: yet to parse '${ (target as ParserState).text }'"
        }
        21 -> {
            // Is true only when a promoted category exists and holds at least one item, so an
            // empty category counts as absent.
            val category = (target as VodPartnerUiState).promotedCategory
            category != null && category.items.isNotEmpty()
        }
        22 -> {
            (target as PortalFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            Unit
        }
        23 -> {
            val homeFragment = target as HomeFragment
            if (homeFragment.isAdded) {
                // Same guard as kind 13, with the number typed in the dialog going to
                // HomeSwitchCallback of kind 3.
                ChannelNumberDialog(homeFragment.requireActivity(), HomeSwitchCallback(homeFragment, 3))
            } else {
                null
            }
        }
        24 -> {
            // purchaseInProgress is set before any checks, so while it is true further invocations
            // do nothing. In this branch it is cleared again only on the wrong-length path.
            if (!(target as VodPurchaseCodeFragment).purchaseInProgress) {
                (target as VodPurchaseCodeFragment).purchaseInProgress = true
                val offer = (target as VodPurchaseCodeFragment).getVodOffer()
                val minutes = (target as VodPurchaseCodeFragment).pendingMinutes
                // Continues when pendingMinutes is null or not zero: with 30 or null it goes on,
                // with 0 it stops. It also stops when there is no offer or the offer has no id.
                if ((minutes == null || minutes != 0) && offer != null) {
                    val id = offer.id
                    if (id != null) {
                        // The code must be exactly four characters. A code such as "123" shows the
                        // wrong-code error and clears the field. It then posts ViewUpdateRunnable
                        // of kind 3 to run after 600 ms and frees the flag so the user can try
                        // again.
                        if ((target as VodPurchaseCodeFragment).getBinding25().codeView.getCode().length != 4) {
                            (target as VodPurchaseCodeFragment).getBinding25().errorView.visibility = View.VISIBLE
                            (target as VodPurchaseCodeFragment).getBinding25().errorView.text = (target as VodPurchaseCodeFragment).resources.getString(R.string.wrong_code_error)
                            (target as VodPurchaseCodeFragment).getBinding25().codeView.clear()
                            (target as VodPurchaseCodeFragment).getBinding25().codeView.postDelayed(ViewUpdateRunnable(target as VodPurchaseCodeFragment, 3), 600L)
                            (target as VodPurchaseCodeFragment).purchaseInProgress = false
                        } else {
                            // The error view is hidden only if it still shows the wrong-code text,
                            // so an error with other text stays visible.
                            if ((target as VodPurchaseCodeFragment).getBinding25().errorView.text == (target as VodPurchaseCodeFragment).resources.getString(R.string.wrong_code_error)) {
                                (target as VodPurchaseCodeFragment).getBinding25().errorView.visibility = View.GONE
                            }
                            // An SVOD offer needs a provider and passes the price through even
                            // when it is null. Any other offer type needs a non-null price
                            // instead, and if the required value is missing nothing is submitted.
                            if (offer.type == VodOfferType.SVOD) {
                                val provider = (target as VodPurchaseCodeFragment).provider
                                if (provider != null) {
                                    val price = offer.price
                                    val cydaZa = (target as VodPurchaseCodeFragment).getBinding25().codeView.getCode()
                                    Wa.A_2.A(
                                        (target as VodPurchaseCodeFragment).presenter,
                                        null,
                                        null,
                                        SubscribeVodSuspendLambda(
                                            provider,
                                            price,
                                            id,
                                            (target as VodPurchaseCodeFragment).presenter,
                                            cydaZa,
                                            null,
                                        ),
                                        3,
                                    )
                                }
                            } else {
                                val price = offer.price
                                if (price != null) {
                                    val _price = price
                                    val purchaseCode = (target as VodPurchaseCodeFragment).getBinding25().codeView.getCode()
                                    Wa.A_2.A(
                                        (target as VodPurchaseCodeFragment).presenter,
                                        null,
                                        null,
                                        PurchaseVodResultCoroutine(
                                            (target as VodPurchaseCodeFragment).presenter,
                                            id,
                                            purchaseCode,
                                            _price,
                                            null,
                                        ),
                                        3,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
        25 -> {
            (target as SvodOffersFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            Unit
        }
        26 -> {
            val polymorphicDescriptor =
                Rg.b_2.g("kotlinx.serialization.Polymorphic", pb.c_2.f, arrayOf<pb.g_2>(), SharedLambda(target as nb.d_2, 21))
            pb.b_2(polymorphicDescriptor, (target as nb.d_2).a)
        }
        27 -> {
            ((target as ArrayList<*>).get(0) as K9.y_2).y()
        }
        28 -> {
            // Kind 28 and the else branch both call createSocketState, but on two different
            // audience service classes. Only kind 28 takes the one imported at the top, and every
            // unmatched kind must pass the service from the player.v2 package.
            FbxAudienceService.createSocketState(target as FbxAudienceService)
        }
        else -> net.soldenia.core.services.player.v2.FbxAudienceService.createSocketState(target as net.soldenia.core.services.player.v2.FbxAudienceService)
    }
}
