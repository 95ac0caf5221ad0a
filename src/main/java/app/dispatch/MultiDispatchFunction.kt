/*
 * Routes a two-argument function reference to one of twelve handlers chosen by the kind value
 * given at construction, each casting both arguments and the bound receiver to the types that
 * handler expects. The handlers cover several areas: reacting to a flag change on a player
 * controller, turning TV input track info into audio, text or video track models, handling remote
 * key presses in the player view model, and updating ad-break playlists. They also cover launching
 * the VOD details screen and starting a suspend source-URL resolution. Callers must pair each kind
 * with a receiver and arguments of matching types, or the casts throw ClassCastException.
 */
package app.dispatch

import android.content.Intent
import android.media.tv.TvTrackInfo
import androidx.lifecycle.viewModelScope
import app.callback.ReceiverRef
import app.coroutines.ChannelStreamResolver
import app.filter.PlaylistFilter
import app.flow.ViewController
import kotlinx.coroutines.flow.MutableStateFlow
import focus.FlagValue
import app.focus.FocusTarget
import focus.StateHolder
import app.handle.PlaybackHandle
import app.interaction.Subscription
import app.interaction.SubscriptionCancel
import app.json.io.TrackSelector
import app.live2.LiveData
import media.AudioCodec
import media.AvcCodec2
import media.CodecParser
import media.DrmScheme
import media.HevcCodec2
import media.PlaybackState
import media.AudioTrack as StatefulAudioTrack
import media.SubtitleTrack as StatefulTextTrack
import media.VideoTrack as StatefulVideoTrack
import media.TrackType
import media.UnknownStreamType
import app.vod.VodItem2
import app.node.FocusUtils
import app.player3.BarkerState
import app.player3.LiveInfoJob
import app.player3.NextAction
import app.player3.PlayerViewModel
import app.player3.PreviousAction
import app.player4.PlayCommand
import app.player7.PlayerPanel
import app.scte35.ads.PlaylistData
import app.scroll.NodeScroller
import app.scte35.Scte35Ad
import ads.scte35.AdsData
import ads.scte35.Scte35MetadataHandler
import app.state.StateMachine
import app.device.BuildInfo
import app.system.LogGuard
import app.metadata.NameTable
import app.tif.OqeeTifPlayer as TifPlayer
import app.tracks.TrackUtils
import app.util2.ComposeKeyEvent
import app.util2.KeyCodes
import app.util2.ViewDragCallback
import app.util2.keyCodeToKey
import ads.handler.Scte35AdHandler
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import java.util.Locale

// Bound function reference whose target is selected by [kind].
class MultiDispatchFunction(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Picks the handler through a when on kind, and any value outside 0 to 11 falls to the final
     * branch. Handlers that only cause side effects return Unit, while the others return a track
     * model, a Boolean, a transition result or a coroutine result.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            0 -> {
                val previousState = a as StateHolder
                val newState = b as StateHolder
                val receiver = this.receiver as PlayerController
                // Nothing happens when the controller is inactive or when the flag did not
                // actually change between the two states, so repeated identical states are
                // ignored.
                if (receiver.isActive) {
                    val newValue = (newState as FlagValue).isOn()
                    if (newValue != (previousState as FlagValue).isOn()) {
                        receiver.onToggle?.invoke(newValue)
                        if (newValue) {
                            // Scrolling is launched in the controller's scope, so it runs
                            // asynchronously and may finish after the rest of this branch.
                            receiver.scope().launch { NodeScroller.scrollTo(receiver, null) }
                            val ref = Ref.ObjectRef<PlaybackHandle>()
                            // runObserved is handed a ReceiverRef over the ObjectRef, and whatever
                            // handle it stores there is read back on the next line. The handle may
                            // be null, in which case nothing is started and the stored handle
                            // becomes null.
                            FocusUtils.runObserved(receiver, ReceiverRef(2, ref, receiver))
                            val handle = ref.element
                            handle?.start()
                            receiver.playbackHandle = handle
                            val it = receiver.currentItem
                            // The current item is pushed to the view controller only when it
                            // exists and its info reports live. For non-live items the view is
                            // left unchanged when turning on.
                            if (it != null && it.info().isLive) {
                                receiver.viewController()?.showItem(receiver.currentItem)
                            }
                        } else {
                            // Turning off stops and drops the handle and clears the shown item,
                            // which mirrors the on path.
                            receiver.playbackHandle?.stop()
                            receiver.playbackHandle = null
                            receiver.viewController()?.showItem(null)
                        }
                        FocusUtils.refresh(receiver)
                        // Subscription handling runs only when a source is present. Turning on
                        // first cancels any pending subscription by subscribing a
                        // SubscriptionCancel that wraps it, then registers a fresh one, so at most
                        // one subscription stays recorded. Turning off only cancels.
                        val source = receiver.source
                        if (source != null) {
                            if (newValue) {
                                receiver.subscription?.let {
                                    receiver.subscribe(source, SubscriptionCancel(it))
                                    receiver.subscription = null
                                }
                                val sub = Subscription()
                                receiver.subscribe(source, sub)
                                receiver.subscription = sub
                            } else {
                                receiver.subscription?.let {
                                    receiver.subscribe(source, SubscriptionCancel(it))
                                    receiver.subscription = null
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // Converts an audio track to the stateful model, marking it selected according to
                // the second argument and passing true as the third flag.
                val trackInfo = a as TvTrackInfo
                val isSelected = b as Boolean
                receiver as TifPlayer
                val audioType = TrackType.AUDIO
                val trackId = trackInfo.getId()
                val language = trackInfo.getLanguage()
                val lang = media.PlaybackUtils.languageFromIsoCode(language)
                val trackIndex = TrackUtils.indexOf(trackInfo, audioType)
                return StatefulAudioTrack(trackId, isSelected, true, lang, trackIndex, trackInfo.audioChannelCount, AudioCodec.fromCodecString(
                    (if (BuildInfo.sdkInt >= 30) trackInfo.encoding ?: "" else "").ifEmpty {
                        trackInfo.extra?.getString("audio_codec") ?: ""
                    }
                ))
            }

            2 -> {
                val trackInfo = a as TvTrackInfo
                val isSelected = b as Boolean
                receiver as TifPlayer
                val textType = TrackType.TEXT
                val trackId = trackInfo.getId()
                val language = trackInfo.getLanguage()
                val lang = media.PlaybackUtils.languageFromIsoCode(language)
                val trackIndex = TrackUtils.indexOf(trackInfo, textType)
                // Text tracks carry no codec or channel data, only id, selection, language and
                // their index.
                return StatefulTextTrack(trackId, isSelected, true, lang, trackIndex)
            }

            3 -> {
                val trackInfo = a as TvTrackInfo
                val isSelected = b as Boolean
                receiver as TifPlayer
                val videoType = TrackType.AUDIO
                val width = trackInfo.getVideoWidth()
                val height = trackInfo.getVideoHeight()
                val trackId = trackInfo.getId()
                val emptyList = emptyList<DrmScheme>()
                val frameRate = trackInfo.getVideoFrameRate()
                // Below SDK 30 the codec string is empty, so such tracks always take the unknown
                // stream type branch.
                val codecStr = if (BuildInfo.sdkInt >= 30) trackInfo.encoding ?: "" else ""
                val codec = CodecParser.parse(codecStr)
                // Matching is case-insensitive through the root-locale lowercase, so "Video/AVC"
                // selects the AVC type. Any other mime string, including an empty one, yields
                // UnknownStreamType with an empty name. All three variants get an empty DRM list.
                val key = codecStr.lowercase(Locale.ROOT)
                return when (key) {
                    "video/avc" -> StatefulVideoTrack(trackId, isSelected, true, width, height, codec, emptyList, AvcCodec2, null, frameRate)
                    "video/hevc" -> StatefulVideoTrack(trackId, isSelected, true, width, height, codec, emptyList, HevcCodec2, null, frameRate)
                    else -> StatefulVideoTrack(trackId, isSelected, true, width, height, codec, emptyList, UnknownStreamType(""), null, frameRate)
                }
            }

            4 -> {
                val keyEvent = (a as ComposeKeyEvent).nativeKeyEvent
                val repeatCount = b as Boolean
                val self = this.receiver as PlayerViewModel
                // Only events whose keyEventType equals 2 are examined, and every other event
                // reports unhandled. The result tells the caller whether the key was consumed.
                val handled = if (ViewDragCallback.keyEventType(keyEvent) == 2) {
                    val key = keyCodeToKey(keyEvent.keyCode)
                    // Branches are tried in order and the first matching key wins, so the seek
                    // branch near the end only sees keys that matched none of the named keys above
                    // it.
                    when {
                        KeyCodes.matches(key, KeyCodes.nextKey) || KeyCodes.matches(key, KeyCodes.nextAltKey) -> {
                            if (self.mainSession.canSeek()) {
                                self.onDisplayModeChanged(NextAction)
                                true
                            } else false
                        }
                        KeyCodes.matches(key, KeyCodes.previousKey) || KeyCodes.matches(key, KeyCodes.previousAltKey) -> {
                            if (self.mainSession.canSeek()) {
                                self.onDisplayModeChanged(PreviousAction)
                                true
                            } else false
                        }
                        KeyCodes.matches(key, KeyCodes.resumeKey) || KeyCodes.matches(key, KeyCodes.resumeAltKey) -> {
                            // Resume is performed only when the Boolean argument is false. When it
                            // is true, the key is reported as unhandled.
                            if (!repeatCount) {
                                self.resumeAfterPlay()
                                true
                            } else false
                        }
                        KeyCodes.matches(key, KeyCodes.linkKey) || KeyCodes.matches(key, KeyCodes.linkAltKey) || KeyCodes.matches(key, KeyCodes.linkThirdKey) -> {
                            // The barker path is taken when sleepState holds null and the session
                            // is either not live or not PLAYING. There the key counts as handled
                            // whenever the pip state is a BarkerState, even if its deeplink is
                            // null and nothing opens.
                            if ((self.sleepState.flow as MutableStateFlow<*>).value == null
                                && (!self.mainSession.isLive || (self.playerStatus.flow as MutableStateFlow<*>).value != PlaybackState.PLAYING)) {
                                val pip = self.pipState
                                if ((pip.flow as MutableStateFlow<*>).value is BarkerState) {
                                    val deeplink = ((pip.flow as MutableStateFlow<*>).value as BarkerState).deeplink
                                    if (deeplink != null) {
                                        self.viewModelScope.launch { self.openDeeplink(deeplink) }
                                    }
                                    true
                                } else false
                            } else {
                                // Otherwise the channel's subscription deeplink is opened when
                                // present. If the channel or its link is null, the key is left
                                // unhandled.
                                val link = self.mainSession.getChannel()?.canalPlusSubscriptionDeeplink
                                if (link != null) {
                                    self.viewModelScope.launch { self.openCanalPlus(link) }
                                    true
                                } else false
                            }
                        }
                        KeyCodes.matches(key, KeyCodes.playPauseKey) -> {
                            self.togglePlayPause()
                            true
                        }
                        KeyCodes.matches(key, KeyCodes.dismissKey) -> {
                            val controller = self.playerController
                            // Dismiss only consumes the key while the controller is visible, so an
                            // invisible panel lets the key propagate.
                            if (TrackUtils.isVisible(controller)) {
                                (controller as PlayerPanel).stop()
                                true
                            } else false
                        }
                        KeyCodes.matches(key, KeyCodes.playCommandKey) -> {
                            if (self.isPlaying()) {
                                self.dispatchAction(PlayCommand)
                                true
                            } else false
                        }
                        // Reached only for keys not matched above. While seeking is allowed, key
                        // codes 7 through 16 inclusive (ten codes) launch an asynchronous seek and
                        // are consumed, and all other keys are not.
                        self.mainSession.canSeek() -> {
                            val code = keyEvent.keyCode
                            if (code in 7..16) {
                                self.viewModelScope.launch { self.seekFromKey(keyEvent) }
                                true
                            } else false
                        }
                        else -> false
                    }
                } else false
                return handled
            }

            5 -> {
                val oldState = a as FocusTarget
                val signal = b as ViewController
                // Delegates entirely to the state machine and returns its transition result
                // unchanged.
                return (this.receiver as StateMachine).transition(oldState, signal)
            }

            6 -> {
                val channelId = (a as Number).toInt()
                val uid = b as String
                val self = this.receiver as PlayerViewModel
                // The channel id may arrive as any Number and is narrowed with toInt, then a
                // LiveInfoJob is launched in the view model scope without waiting for it.
                self.viewModelScope.launch(block = LiveInfoJob(self, channelId, uid))
                return Unit
            }

            7 -> {
                val key = a as String
                val urls = b as List<*>
                val self = receiver as Scte35AdHandler
                android.util.Log.d("Scte35MetadataHandler", "createOrUpdatePlayList: [" + key + "] => " + urls)
                // The lookup and the later store each hold the handler's monitor, and the playlist
                // building between them runs without the lock.
                val existingPlaylist = synchronized(self) { self.adBreaks[key] }
                // An existing entry keeps its other fields through copy, with only its URLs and
                // rebuilt media sources replaced. A new entry starts with 0L, false and an empty
                // list for the fields around them.
                val newPlaylist = if (existingPlaylist != null) {
                    existingPlaylist.copy(urls = urls as List<String>, mediaSources = Scte35AdHandler.buildMediaSources(self.playerListener, key, urls))
                } else {
                    PlaylistData(0L, false, urls as List<String>, Scte35AdHandler.buildMediaSources(self.playerListener, key, urls), emptyList())
                }
                synchronized(self) { self.adBreaks[key] = newPlaylist }
                // After the map is updated, the handler is asked whether the ads player for this
                // key can now be prepared, so the new playlist must be stored first.
                self.maybePrepareAdsPlayer(key)
                return Unit
            }

            8 -> {
                val event = a as Scte35Ad
                val filter = b as PlaylistFilter
                val self = this.receiver as Scte35AdHandler
                // Error-code placeholders in the event URLs are rewritten using the filter before
                // loading. Each resulting URL is then loaded in order, and any element that is not
                // a String fails the cast.
                val replaced = self.urlFormatter.replaceErrorCodes(event.eventUrls.urls, filter)
                for (url in replaced) {
                    self.playlistLoader.load(url as String)
                }
                return Unit
            }

            9 -> {
                val position = (a as Number).toInt()
                val item = b as VodItem2
                val self = this.receiver as GridDetailsActivity
                // The clicked position is written into this activity's own intent, not the one
                // being launched.
                self.intent.putExtra("POSITION_KEY", position)
                val providerId = item.providers?.firstOrNull()?.id
                // The details screen requires the parental code if either this activity or the
                // item needs it. A null item flag counts as false through the == true comparison.
                // For example, an activity needing false and an item needing true give true, while
                // the parent flag stays false.
                val parentalRequired = self.needsCydaZa() || item.needsCydaZa == true
                val parentParental = self.needsCydaZa()
                val intent = Intent(self, VodDetailsActivity::class.java).apply {
                    putExtra("VOD_KEY", item)
                    // Provider and portal ids are added only when present. The first provider is
                    // used, and a null or empty provider list skips that extra.
                    if (providerId != null) putExtra("PROVIDER_ID_KEY", providerId)
                    val portalId = item.portalId
                    if (portalId != null) putExtra("PORTAL_ID_KEY", portalId)
                    // Items from the resumable category also carry their id and a marker flag.
                    if (item.fromResumable) {
                        putExtra("PROGRAM_ID_KEY", item.id)
                        putExtra("FROM_RESUMABLE_CATEGORY_KEY", true)
                    }
                    putExtra("NEED_PARENTAL_CODE_KEY", parentalRequired)
                    putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentParental)
                }
                self.activityLauncher.launch(intent)
                return Unit
            }

            10 -> {
                val liveData = a as LiveData
                val continuation = b as Continuation<Any?>
                val self = receiver as ChannelStreamResolver
                // Starts resolveSourceUrl directly on the caller's continuation without
                // dispatching. The returned value is either the finished result or the suspension
                // marker, which the caller must pass through unchanged.
                val resolve: suspend (LiveData) -> Any? = self::resolveSourceUrl
                return resolve.startCoroutineUninterceptedOrReturn(liveData, continuation)
            }

            11 -> {
                val nameTable = a as NameTable
                val codePoint = (b as Number).toInt()
                val self = this.receiver as TrackSelector
                // A code point local to the table is never nullable here. For any other code
                // point, the answer comes from its parent table, and the value is both recorded in
                // matched and returned.
                val nullable = if (!nameTable.isLocal(codePoint)) nameTable.getParentTable(codePoint).isNullable() else false
                self.matched = nullable
                return nullable
            }

            else -> {
                // Same create-or-update flow as kind 7, but for the metadata handler, its media
                // source factory and AdsData entries. Here logging is serialized on the shared
                // LogGuard lock.
                val key = a as String
                val urls = b as List<*>
                val self = receiver as Scte35MetadataHandler
                val logMsg = "createOrUpdatePlayList: [" + key + "] => " + urls
                synchronized(LogGuard.lock) { android.util.Log.d("Scte35MetadataHdlr", logMsg, null) }
                val existing = synchronized(self) { self.adBreaks[key] }
                val newPlaylist = if (existing != null) {
                    // As in kind 7, an existing entry keeps its other fields, and a new one starts
                    // with 0L, false and an empty list.
                    existing.copy(urls = urls as List<String>, mediaSources = Scte35MetadataHandler.buildMediaSources(self.mediaSourceFactory, key, urls))
                } else {
                    AdsData(0L, false, urls as List<String>, Scte35MetadataHandler.buildMediaSources(self.mediaSourceFactory, key, urls), emptyList())
                }
                synchronized(self) { self.adBreaks[key] = newPlaylist }
                // The entry is stored before maybePrepareAdsPlayer runs, so preparation sees the
                // updated URLs.
                self.maybePrepareAdsPlayer(key)
                return Unit
            }
        }
    }
}
