/*
 * Handles messages on a Handler in one of two roles fixed by kind. With kind 0 it walks the C2.m_2
 * entries of target's d set and passes each one flagged c, with the value taken from its b, to
 * target.c.a. Any other kind treats target as a download manager and switches on message.what: 1
 * installs the initial download list, 2 counts down finished tasks and logs idleness, and 3
 * applies one download update. For an update, each listener's kind picks between an AdsCallbacks
 * and a ScteAdMetadataHandler scope, whose per-upid ad states are rebuilt, stored and reported.
 */
package app.scte35.download

import ads.AdState
import ads.AdsCallbacks
import ads.DownloadAdState
import ads.DownloadListener
import ads.UpidState
import android.os.Handler
import android.os.Message
import android.util.Log
import app.device.EmulatorDetector
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import net.soldenia.player.media3.ads.scte35.error.VastError
import net.soldenia.player.media3.ads.scte35.error.VastException
import playlist.PlaylistFilter
import scte35.AdStatus
import scte35.ScteAdMetadataHandler
import scte35.ScteAdState
import scte35.ScteUpidState
import vast.AdErrorType

/**
 * kind is fixed at construction and selects the role for every message; target must have the type
 * that role casts to, or each message fails with ClassCastException.
 */
class DownloadMessageHandler(
    val target: Any,
    val kind: Int
) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            0 -> {
                val errorEvent = target as C2.n
                val iterator = (errorEvent.d as CopyOnWriteArraySet<C2.m_2>).iterator()
                while (iterator.hasNext()) {
                    val adPlayer = iterator.next()
                    // Only entries not marked d and flagged c, as DispatchRunnable kind 0 does,
                    // are processed. Each has its b swapped for a fresh D5.C_2(15) and c cleared
                    // before target.c.a is called, so later passes skip it until it is flagged
                    // again.
                    if (!adPlayer.d && adPlayer.c) {
                        val exoPlaybackException = adPlayer.b.e()
                        adPlayer.b = D5.C_2(15)
                        adPlayer.c = false
                        errorEvent.c.a(adPlayer.a, exoPlaybackException)
                    }
                    // The check runs after every entry, processed or not, so once a message with
                    // what 1 is pending on errorEvent.b.a the loop stops and the remaining entries
                    // are left as they are.
                    if (errorEvent.b.a.hasMessages(1)) {
                        return true
                    }
                }
                return true
            }
            else -> {
                val downloadManager = target as W2.h_2

                // The listener set is copy-on-write, so listeners added or removed while a message
                // is handled do not disturb the iteration in progress.
                val messageTypeId = message.what
                val downloadManagerListeners = downloadManager.e as CopyOnWriteArraySet<DownloadListener>
                when (messageTypeId) {
                    1 -> {
                        // The list is wrapped read-only before being stored in l. isIdle is
                        // captured right after l is set and before any listener runs, so whether
                        // a() is called does not depend on what the listeners do.
                        val initializedDownloads =
                            Collections.unmodifiableList(message.obj as List<W2.d_2>)
                        downloadManager.l = initializedDownloads
                        val isIdle = downloadManager.g()

                        val iterator = downloadManagerListeners.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().a(downloadManager)
                        }


                        if (isIdle) {
                            downloadManager.a()
                        }
                    }

                    2 -> {
                        val arg1 = message.arg1
                        val arg2 = message.arg2
                        // arg1 is subtracted from the running count f, and onIdle is logged only
                        // when arg2 is 0 and f lands exactly on 0. With f at 3, arg1 3 and arg2 0
                        // log onIdle, while arg1 2 leaves f at 1 and logs nothing.
                        downloadManager.f -= arg1
                        val taskCount = downloadManager.f
                        if (arg2 == 0 && taskCount == 0) {
                            val iterator = downloadManagerListeners.iterator()
                            while (iterator.hasNext()) {
                                val downloadManagerListener =
                                    iterator.next()
                                // Listener kind 0 logs directly under one tag; any other kind logs
                                // the same text under another tag, holding EmulatorDetector.lock
                                // and passing a null throwable.
                                when (downloadManagerListener.kind) {
                                    0 -> Log.d(
                                        "Scte35AdsMediaDownloader",
                                        "DownloadManager:onIdle"
                                    )

                                    else -> synchronized(EmulatorDetector.lock) {
                                        Log.d(
                                            "Scte35AdsMediaDlder",
                                            "DownloadManager:onIdle",
                                            null
                                        )
                                    }
                                }
                            }
                        }
                    }

                    3 -> {
                        // l is replaced from event.c and isIdle captured before any listener runs.
                        // event.b then chooses between only logging a removal and the full ad
                        // state update in the else branch.
                        val event = message.obj as W2.e_2
                        downloadManager.l =
                            Collections.unmodifiableList(event.c)
                        val isIdle = downloadManager.g()
                        val finished = event.b
                        val download = event.a
                        if (finished) {
                            val iterator = downloadManagerListeners.iterator()
                            while (iterator.hasNext()) {

                                val downloadManagerListener =
                                    iterator.next()
                                when (downloadManagerListener.kind) {
                                    0 -> Log.d(
                                        "Scte35AdsMediaDownloader",
                                        "DownloadManager:onDownloadRemoved: download = " + download.a.a + " => " + download.b
                                    )

                                    else -> {
                                        // The message is built before the lock is taken, so only
                                        // the Log.d call runs under EmulatorDetector.lock.
                                        val msgSb = StringBuilder("DownloadManager:onDownloadRemoved: download = ")
                                        msgSb.append (download.a.a).append (" => ").append(download.b)
                                        synchronized(EmulatorDetector.lock) {
                                            Log.d(
                                                "Scte35AdsMediaDlder",
                                                msgSb.toString(),
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            val iterator = downloadManagerListeners.iterator()
                            while (iterator.hasNext()) {

                                val downloadManagerListener =
                                    iterator.next()
                                // event.d only appears in the log lines; it does not change which
                                // ad state is chosen.
                                val exception = event.d
                                when (downloadManagerListener.kind) {
                                    0 -> {

                                        val downloadIndex = download.a
                                        val contentId = downloadIndex.a
                                        val state = download.b
                                        Log.d(
                                            "Scte35AdsMediaDownloader",
                                            "onDownloadChanged: download = $contentId => $state, finalException = $exception"
                                        )
                                        // A download matches an ad only when its content id equals
                                        // the prefix, then "#_#", then the adId. The prefix is
                                        // what Ta.l_2.C0 returns for the id and keys upidStates.
                                        // An id with no entry under that prefix skips to the next
                                        // listener.
                                        val contentId_ = downloadIndex.a
                                        val originUrlPrefix = Ta.l_2.C0(contentId_, "#_#")
                                        // Listeners of kind 0 must carry an AdsCallbacks scope;
                                        // any other scope type makes this cast throw.
                                        val callbacks = downloadManagerListener.scope as AdsCallbacks
                                        val uid =
                                            callbacks.upidStates[originUrlPrefix] as UpidState?
                                                ?: continue
                                        val adState2 = uid.adStates
                                        val adsFromBackendForUpidCount = adState2.size
                                        // Linear scan for the first ad whose composed id matches.
                                        // If none matches, continue moves on to the next listener
                                        // without changing upidStates or calling any callback.
                                        var iadidx = 0
                                        var adState_q: AdState? = null
                                        while (iadidx < adsFromBackendForUpidCount) {
                                            val adState =
                                                adState2[iadidx]
                                            iadidx++
                                            if (contentId_ == "$originUrlPrefix#_#${adState.ad.adId}") {
                                                adState_q = adState
                                                break
                                            }
                                        }
                                        val adState: AdState = adState_q ?: continue
                                        Log.d(
                                            "Scte35AdsMediaDownloader",
                                            "onDownloadChanged: adState $adState for $contentId_"
                                        )

                                        // Maps the download state number to an ad state. 3 becomes
                                        // STATE_DOWNLOADED; 0, 1, 2 and 7 become STATE_ONGOING; 4
                                        // and any unlisted number become STATE_DOWNLOAD_ERROR. For
                                        // 5 the result depends on the stored state: an ad already
                                        // STATE_DOWNLOADED becomes STATE_REMOVED, anything else
                                        // STATE_TIME_OUT.
                                        val adDownloadAdState: DownloadAdState =
                                            when (state) {

                                                3 -> {
                                                    DownloadAdState.STATE_DOWNLOADED
                                                }

                                                4 -> {
                                                    DownloadAdState.STATE_DOWNLOAD_ERROR
                                                }
                                                0, 1, 2, 7 -> {
                                                    DownloadAdState.STATE_ONGOING
                                                }
                                                5 -> {
                                                    if (adState.state === DownloadAdState.STATE_DOWNLOADED) DownloadAdState.STATE_REMOVED else DownloadAdState.STATE_TIME_OUT
                                                }
                                                else -> {
                                                    DownloadAdState.STATE_DOWNLOAD_ERROR
                                                }
                                            }
                                        Log.d(
                                            "Scte35AdsMediaDownloader",
                                            "onDownloadChanged: newState $adDownloadAdState for $contentId_"
                                        )
                                        // The list is rebuilt, not edited in place, and the new
                                        // UpidState replaces the old one under the same key; only
                                        // entries whose ad equals the matched ad change. With [A:
                                        // ONGOING, B: DOWNLOADED] and A reporting 3, the stored
                                        // list becomes [A: DOWNLOADED, B: DOWNLOADED].
                                        val adsFromBackendForUpid = adState2
                                        val adState_new2 = adsFromBackendForUpid
                                            .map {
                                                if (it.ad == adState.ad) {
                                                    AdState(it.ad, adDownloadAdState)
                                                } else {
                                                    it
                                                }
                                            }
                                        val upidState = UpidState(adState_new2)
                                        callbacks.upidStates[originUrlPrefix] = upidState

                                        // ordinals 0 and 1 report the ad as failed, 4 hands over the downloaded ads
                                        when (adDownloadAdState.ordinal) {
                                            0, 1 -> {
                                                // The ad is looked up in the rebuilt list, so the
                                                // error type follows the state just assigned:
                                                // STATE_TIME_OUT gives AdErrorType.TIMEOUT, and any
                                                // other state gives AdErrorType.FAILED, passed
                                                // wrapped in PlaylistFilter.
                                                val adStateFirstOrNull =
                                                    adState_new2.firstOrNull { it.ad == adState.ad }

                                                if (adStateFirstOrNull != null) {
                                                    val errorType =
                                                        if (adStateFirstOrNull.state === DownloadAdState.STATE_TIME_OUT) AdErrorType.TIMEOUT else AdErrorType.FAILED
                                                    val error =
                                                        PlaylistFilter(errorType)
                                                    callbacks.onAdError.invoke(adStateFirstOrNull.ad, error)
                                                }
                                            }
                                            4 -> {
                                                // Every ad of this upid now in STATE_DOWNLOADED is
                                                // handed over, not only the one just updated; an
                                                // empty list skips onAdsDownloaded and moves on to
                                                // the next listener.
                                                val downloadedAdsForPlayer = adState_new2
                                                    .filter { it.state === DownloadAdState.STATE_DOWNLOADED }
                                                    .map { it.ad }

                                                if (downloadedAdsForPlayer.isEmpty())
                                                    continue

                                                callbacks.onAdsDownloaded.invoke(originUrlPrefix, downloadedAdsForPlayer)
                                            }
                                            else -> {
                                            }
                                        }
                                    }

                                    else -> {

                                        // Any other listener kind repeats the same lookup against
                                        // a ScteAdMetadataHandler scope, using ScteUpidState and
                                        // ScteAdState, and logs each step while holding
                                        // EmulatorDetector.lock.
                                        val msgStart = "onDownloadChanged: download = " + download.a.a + " => " + download.b + ", finalException = " + exception
                                        synchronized(EmulatorDetector.lock) {
                                            Log.d(
                                                "Scte35AdsMediaDlder",
                                                msgStart,
                                                null
                                            )
                                        }
                                        val request = download.a
                                        val contentId_ = request.a
                                        val originUrlPrefix = Ta.l_2.C0(contentId_, "#_#")
                                        val uid =
                                            ((downloadManagerListener.scope) as ScteAdMetadataHandler).upidStates[originUrlPrefix] as ScteUpidState?
                                                ?: continue
                                        val adState2 = uid.adStates
                                        var adState_q: ScteAdState? = null
                                        for (adState in adState2) {
                                            if (contentId_ == "$originUrlPrefix#_#${adState.ad.adId}") {
                                                adState_q = adState
                                                break
                                            }
                                        }
                                        // As in the other branch, an id with no matching ad leaves
                                        // the handler's upidStates untouched and moves on to the
                                        // next listener.
                                        val adState: ScteAdState = adState_q ?: continue
                                        var msgStr = "onDownloadChanged: adState $adState for $contentId_"
                                        synchronized(EmulatorDetector.lock) {
                                            Log.d(
                                                "Scte35AdsMediaDlder",
                                                msgStr,
                                                null
                                            )
                                        }

                                        val state = download.b
                                        // Same mapping as the AdsCallbacks path, written against
                                        // AdStatus. 1 has its own branch but also yields
                                        // STATE_ONGOING; 5 again depends on whether the stored
                                        // status was STATE_DOWNLOADED.
                                        val adDownloadAdState: AdStatus =
                                            when (state) {

                                                3 -> {
                                                    AdStatus.STATE_DOWNLOADED
                                                }

                                                4 -> {
                                                    AdStatus.STATE_DOWNLOAD_ERROR
                                                }
                                                0, 2, 7 -> {
                                                    AdStatus.STATE_ONGOING
                                                }
                                                5 -> {
                                                    if (adState.state === AdStatus.STATE_DOWNLOADED) AdStatus.STATE_REMOVED else AdStatus.STATE_TIME_OUT
                                                }
                                                1 -> {
                                                    AdStatus.STATE_ONGOING
                                                }
                                                else -> {
                                                    AdStatus.STATE_DOWNLOAD_ERROR
                                                }
                                            }
                                        msgStr = "onDownloadChanged: newState $adDownloadAdState for $contentId_"
                                        synchronized(EmulatorDetector.lock) {
                                            Log.d(
                                                "Scte35AdsMediaDlder",
                                                msgStr,
                                                null
                                            )
                                        }
                                        val adsFromBackendForUpid = adState2
                                        val adState_new2 = adsFromBackendForUpid
                                            .map {
                                                if (it.ad == adState.ad) {
                                                    ScteAdState(it.ad, adDownloadAdState)
                                                } else {
                                                    it
                                                }
                                            }
                                        // The rebuilt state replaces the old one under
                                        // originUrlPrefix; uid cannot be null here because of the
                                        // continue above, so the let block always runs.
                                        val upidState = ScteUpidState(adState_new2)
                                        val handler = downloadManagerListener.scope as ScteAdMetadataHandler
                                        uid.let {
                                            handler.upidStates[originUrlPrefix] = upidState
                                        }

                                        // ordinals 0 and 1 report the ad as failed, 4 hands over the downloaded ads
                                        when (adDownloadAdState.ordinal) {
                                            0, 1 -> {
                                                val errorStateAd =
                                                    adState_new2.firstOrNull { it.ad == adState.ad }

                                                if (errorStateAd != null) {
                                                    // The error type follows the newly stored status:
                                                    // STATE_TIME_OUT gives VastError.TIMEOUT, anything
                                                    // else VastError.FAILED, delivered as a
                                                    // VastException.DownloadException.
                                                    val errorHandler =
                                                        downloadManagerListener.scope as ScteAdMetadataHandler
                                                    val errorType =
                                                        if (errorStateAd.state === AdStatus.STATE_TIME_OUT) VastError.TIMEOUT else VastError.FAILED
                                                    val d = VastException.DownloadException(errorType)
                                                    errorHandler.onAdError.invoke(errorStateAd.ad, d)
                                                }
                                            }
                                            4 -> {
                                                // mapNotNull drops entries whose ad is null before
                                                // the downloaded ads are handed over; an empty
                                                // result skips the callback for this listener.
                                                val downloadedAdsForPlayer = adState_new2
                                                    .filter { it.state === AdStatus.STATE_DOWNLOADED }
                                                    .mapNotNull { it.ad }
                                                if (downloadedAdsForPlayer.isEmpty())
                                                    continue
                                                val downloadHandler = downloadManagerListener.scope as ScteAdMetadataHandler
                                                downloadHandler.onAdsDownloaded.invoke(
                                                    originUrlPrefix,
                                                    downloadedAdsForPlayer
                                                )
                                            }
                                            else -> {

                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // a() runs after all listeners, for a removal or a change alike, whenever
                        // the freshly installed list left g() true; a continue inside the loops
                        // does not skip it.
                        if (isIdle) {
                            downloadManager.a()
                        }
                    }

                    else -> {
                        // Only what 1, 2 and 3 are handled; any other message id throws.
                        throw IllegalStateException()
                    }
                }
            }
        }
        // Every message that reaches this point is reported as handled.
        return true
    }
}
