package app.tasks

import app.util.showToast
import analytics.ErrorEventCallback
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.StrictMode
import android.os.Trace
import android.view.View
import android.widget.TextView
import androidx.media3.datasource.FbxRtspDataSource.FbxRtspException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.dispatch2.DispatchToken
import app.dispatch4.DispatchHost
import app.drm.ParentalFragment
import app.epg.EpgLoader
import app.media.playback.MediaPlayerSession
import app.model.ModelHolderRef
import app.model.ProfileNotFoundEvent
import app.scte35.download.EventConsumer
import app.scte35.download.Logger2
import app.scte35.download.TaskListener
import app.tv.util.Processor
import app.tv.util.WorkRunner
import app.ui.layout.WorkLogger
import app.ui.layout.WorkState
import app.util.adapter.ModelHolder
import audio.AudioEventHolder
import audio.AudioEventTask
import audio.NameChangedEvent
import audioevents.InternalAudioSink
import bundles.BundleReader
import cache.ModelCache
import com.google.android.gms.internal.measurement.h2_2
import components.ProviderHolder
import components.ProviderRequest
import constraints.ListenerCallback
import coroutine.ContinuationHolder
import dbutil.DbUtil
import drm.DrmSessionHolder
import executors.ResultFuture
import executors.ResultHolder
import fbx.rtsp.RequestInfo
import fbx.rtsp.RtspDataSource
import fbx.rtsp.RtspEventTask
import fonts.FontApplier
import items.ItemCache
import items.ItemHolder
import items.ItemInfo
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.Arrays
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference
import mainthread.CoroutineContext
import mediacore.CapabilityProvider
import mediacore.PlayerControl
import mediasource.EventSink
import mediasource.MediaPeriodId
import mosaic.MosaicFragment
import net.soldenia.androidtv.ui.LoginTestActivity
import payloads.EventPayload
import playerimpl.ComponentListener
import playerimpl.ExoPlayerImpl
import playerimpl.PlaybackInfo
import playerimpl.PlaybackInfoUpdate
import playerimpl.PlayerMessage
import playerimpl.PlaylistTimeline
import playerimpl.SourceHolder
import playerimpl.SourceType
import playerlisteners.AnalyticsListener
import playerlisteners.PlayerListener
import prefetch.SnapshotHolder
import priority.BadgeParts
import providers.Provider2
import providers.ProviderHandler
import results.ResultSink
import sinks.AudioSinkWrapper
import snapshots.ModelSnapshot
import targets.AttachTarget
import transport.SendContext
import transport.SendRuntime
import viewtags.ViewTagInfo
import workdb.DaoAction

/**
 * Runs one of several small tasks, chosen by [type], on [payload] and [argument].
 */
class DispatchRunnable(
    val type: Int,
    val payload: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Each branch casts payload and argument to the types its type code expects. A mismatched pair
     * fails with ClassCastException when the task runs, not when it is built.
     */
    override fun run() {
        when (type) {
            0 -> {
                val listeners = payload as List<ListenerCallback>
                val state = argument as StateTracker<*>
                // The state is read from the tracker when this runs on the executor, not captured
                // when posted. Listeners therefore see the latest value, even if it changed again
                // in between.
                for (listener in listeners) {
                    listener.onStateChanged(state.state)
                }
            }
            1 -> {
                val holder = payload as TaskListener
                val callback = argument as ResultSink
                callback.accept(holder.taskId())
            }
            2 -> {
                val header = payload as ViewTagInfo
                val views = argument as Array<View>
                // A key of -1 turns that step off. The timestamp uses System.nanoTime, so it only
                // means anything next to other nanoTime readings.
                if (header.timestampTagKey != -1) {
                    for (view in views) {
                        view.setTag(header.timestampTagKey, System.nanoTime())
                    }
                }
                if (header.clearTagKey != -1) {
                    for (view in views) {
                        view.setTag(header.clearTagKey, null)
                    }
                }
            }
            3 -> {
                val id = argument as UUID
                val uuidStr = id.toString()
                val wrapper = payload as WorkRunner
                val database = wrapper.workDatabase
                val workDao = database.v()
                val dependencyDao = database.q()
                // Breadth-first walk. The requested id is processed first, then every work that
                // depends on it, transitively.
                val queue = BundleReader.toMutableList(arrayOf(uuidStr))
                while (queue.isNotEmpty()) {
                    val current = queue.removeFirst()
                    val state = workDao.getState(current)
                    // Works already SUCCEEDED or FAILED keep their state, but their dependents are
                    // still queued and visited.
                    if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                        DbUtil.execute(workDao.database, false, true, DaoAction(current, 8))
                    }
                    queue.addAll(dependencyDao.getDependentIds(current))
                }
                val processor = wrapper.processor
                // The id is added to cancelledIds and the worker removed under the processor lock,
                // so the two steps are seen together. The interrupt happens after the lock is
                // released.
                val workerWrapper = synchronized(processor.lock) {
                    WorkLogger.get().log(Processor.TAG, "Processor cancelling $uuidStr")
                    processor.cancelledIds.add(uuidStr)
                    processor.removeWorker(uuidStr)
                }
                Processor.interruptWorker(uuidStr, workerWrapper, 1)
                // Listeners run only after the database updates and the interrupt.
                val listeners = wrapper.executionListeners
                for (listener in listeners) {
                    listener.onExecuted(uuidStr)
                }
            }
            4 -> {
                val dataSource = payload as RtspDataSource
                val info = argument as RequestInfo
                Trace.beginSection("RTSP-start")
                try {
                    val optionsHeaders = HashMap<String, String>()
                    val optionsResponse = dataSource.sendRequest("OPTIONS", info.uri.toString(), optionsHeaders, 1)
                    val serverHeader = optionsResponse["server"]
                    
                    // A missing or different server header only logs a warning; the sequence goes
                    // on.
                    if (serverHeader == null || !serverHeader.contains("fbxrtspd/")) {
                        Logger2.warn("FbxRtspDataSource", "Server is not fbxrtspd... Trying anyway.")
                    }
                    
                    // A failure inside the OPTIONS request marks the source broken. Here it is
                    // wrapped with code 1 and the first failure kept as its cause.
                    if (dataSource.broken) {
                        dataSource.setBroken(RtspDataSource.createRtspException(
                            1, "Failed to perform OPTIONS request", dataSource.brokenCause
                        ))
                    } else {
                        val callbackHandler = dataSource.callbackHandler
                        if (callbackHandler != null) {
                            val handler = callbackHandler.handler as Handler?
                            handler?.post(RtspEventTask(callbackHandler, 1))
                        }
                        
                        val describeHeaders = HashMap<String, String>()
                        describeHeaders["Accept"] = "application/sdp"
                        val describeResponse = dataSource.sendRequest("DESCRIBE", info.uri.toString(), describeHeaders, 0)
                        val contentLengthHeader = describeResponse["content-length"]
                        
                        if (contentLengthHeader == null) {
                            dataSource.setBroken(RtspDataSource.createRtspException(
                                15, "Failed getting SDP: no content-length header found", null
                            ))
                        } else {
                            // The header must be a non-negative integer. Both a parse failure and
                            // a negative value stop with code 16 before any body is read.
                            var contentLength = -1
                            try {
                                contentLength = Integer.parseInt(contentLengthHeader)
                            } catch (nfe: NumberFormatException) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    16, "Failed getting SDP: content-length header malformed", nfe
                                ))
                                return
                            }
                            if (contentLength < 0) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    16, "Failed getting SDP: content-length header malformed", null
                                ))
                                return
                            }
                            
                            val sdpBuilder = StringBuilder()
                            try {
                                // Reads in chunks of at most 8192 chars. For content-length 10000
                                // this is one 8192 read into the shared array, then 1808 into a
                                // fresh array of exactly that size. For content-length 0 nothing
                                // is read and the SDP is empty.
                                val chunk = CharArray(minOf(contentLength, 8192))
                                var remaining = contentLength
                                while (remaining > 0) {
                                    val toRead = minOf(remaining, chunk.size)
                                    val buffer = if (toRead == chunk.size) chunk else CharArray(toRead)
                                    val read = dataSource.connection.readChars(buffer)
                                    if (read > 0) {
                                        sdpBuilder.append(buffer, 0, read)
                                    }
                                    // Any read shorter than requested counts as a length mismatch
                                    // (code 17), even if more data might follow.
                                    if (read != toRead) {
                                        dataSource.setBroken(RtspDataSource.createRtspException(
                                            17, "Failed reading SDP: content-length does not match", null
                                        ))
                                        break
                                    }
                                    remaining -= read
                                }
                            } catch (ste: SocketTimeoutException) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    6, "Timeout reading SDP data", ste
                                ))
                            } catch (fre: FbxRtspException) {
                                dataSource.setBroken(fre)
                            } catch (ie: IOException) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    18, "Failed reading SDP data", ie
                                ))
                            }
                            
                            // The partial SDP is still logged when reading failed.
                            val sdpString = sdpBuilder.toString()
                            Logger2.debug("FbxRtspDataSource", "Got sdp $sdpString")
                            
                            if (!dataSource.broken) {
                                // The SDP must contain this exact media line, or the source is
                                // marked broken with code 19.
                                if (!sdpString.contains("m=video 0 RTP/AVP 33")) {
                                    dataSource.setBroken(RtspDataSource.createRtspException(
                                        19, "Unsupported RTP transport format", null
                                    ))
                                }
                                
                                try {
                                    val holder = dataSource.socketHolder
                                    // Port 0 lets the system pick a free port. That port goes into
                                    // the SETUP Transport header so the server connects back to
                                    // it. The 3000 ms timeout makes accept() give up with an
                                    // IOException, handled below as code 39.
                                    val serverSocket = ServerSocket(0)
                                    holder.b = serverSocket
                                    serverSocket.soTimeout = 3000
                                } catch (ioe: IOException) {
                                    dataSource.setBroken(RtspDataSource.createRtspException(
                                        38, "Failed creating server socket", ioe
                                    ))
                                    return
                                }
                                
                                // Also stops here after the transport check above, so SETUP is
                                // never sent for an unsupported SDP.
                                if (!dataSource.broken) {
                                    Logger2.debug("FbxRtspDataSource", "Socket opened on ${(dataSource.socketHolder.b as ServerSocket).localSocketAddress}")
                                    val transportHeader = "FBXAVPTCP;client_port=${(dataSource.socketHolder.b as ServerSocket).localPort};ts_192=0"
                                    val setupHeaders = HashMap<String, String>()
                                    setupHeaders["Transport"] = transportHeader
                                    val setupResponse = dataSource.sendRequest("SETUP", info.uri.toString(), setupHeaders, 0)
                                    
                                    if (!dataSource.broken) {
                                        val sessionHeader = setupResponse["session"]
                                        if (sessionHeader == null) {
                                            dataSource.setBroken(RtspDataSource.createRtspException(
                                                20, "Failed getting session header", null
                                            ))
                                        } else {
                                            var sessionParts = emptyArray<String>()
                                            try {
                                                sessionParts = sessionHeader.split(";").toTypedArray()
                                            } catch (e: Exception) {
                                                dataSource.setBroken(RtspDataSource.createRtspException(
                                                    21, "Failed getting session field when parsing '$sessionHeader'", null
                                                ))
                                                return
                                            }
                                            
                                            // The first ';' field is the session id sent back with
                                            // PLAY.
                                            val session = sessionParts[0]
                                            // A missing or malformed timeout field is ignored, and
                                            // sessionTimeoutMs keeps its prior value.
                                            try {
                                                val timeoutParts = sessionParts[1].split("=")
                                                if (timeoutParts[0].equals("timeout", ignoreCase = true)) {
                                                    // The keep-alive period is a third of the server
                                                    // timeout. For example, timeout=60 gives 60 * 1000 /
                                                    // 3 = 20000 ms, so three keep-alives fit in one
                                                    // timeout window.
                                                    dataSource.sessionTimeoutMs = timeoutParts[1].toInt() * 1000L / 3L
                                                }
                                            } catch (e: Exception) {
                                            }
                                            
                                            // The session is published under the same lock that
                                            // waiting threads use.
                                            synchronized(dataSource.lock) {
                                                dataSource.session = session
                                            }
                                            
                                            Logger2.debug("FbxRtspDataSource", "Done calling SETUP, now accepting connection.")
                                            try {
                                                val holder = dataSource.socketHolder
                                                holder.c = (holder.b as ServerSocket).accept()
                                                val elapsedTime = System.currentTimeMillis() - dataSource.openTimeMs
                                                Logger2.debug("FbxRtspDataSource", "Got connection from ${(dataSource.socketHolder.c as Socket).remoteSocketAddress}... took ${elapsedTime}ms")
                                                
                                                (dataSource.socketHolder.b as ServerSocket).close()
                                                dataSource.updateReadTimeout()
                                                (dataSource.socketHolder.c as Socket).trafficClass = 0xA0
                                            } catch (acceptEx: IOException) {
                                                dataSource.setBroken(RtspDataSource.createRtspException(
                                                    39, "Failed accepting connection", acceptEx
                                                ))
                                                return
                                            }
                                            
                                            if (!dataSource.broken) {
                                                // notifyAll requires holding the lock's monitor. It
                                                // wakes threads waiting on dataSource.lock for the
                                                // connection to come up.
                                                synchronized(dataSource.lock) {
                                                    (dataSource.lock as Object).notifyAll()
                                                }
                                                
                                                Logger2.debug("FbxRtspDataSource", "Now calling PLAY with session $session")
                                                val playHeaders = HashMap<String, String>()
                                                playHeaders["Session"] = session
                                                dataSource.sendRequest("PLAY", info.uri.toString(), playHeaders, 0)
                                                
                                                if (!dataSource.broken) {
                                                    Logger2.debug("FbxRtspDataSource", "Done calling PLAY, starting keep-alive with period ${dataSource.sessionTimeoutMs}ms")
                                                    // The first keep-alive is scheduled only after PLAY
                                                    // succeeded.
                                                    dataSource.handler.postDelayed(dataSource.readTimeoutTask, dataSource.sessionTimeoutMs)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any unexpected throwable marks the source broken. An exception thrown by
                    // setBroken itself is swallowed, so nothing escapes this runnable.
                    Logger2.error("FbxRtspDataSource", "Handler died with", t)
                    try {
                        dataSource.setBroken(null)
                    } catch (fre: FbxRtspException) {
                    }
                }
            }
            5 -> {
                val displayedPackages = payload as List<*>
                val fragment = argument as MosaicFragment
                // An empty package list leaves selection and focus untouched.
                if (displayedPackages.isNotEmpty()) {
                    var itemCount = fragment.mosaicItemAdapter.getItemCount()
                    if (itemCount < 0) {
                        showToast(fragment, 2131952160, true)
                    } else {
                        val initialPosition = 0
                        val selected = fragment.binding.mosaicGrid.getSelectedPosition()
                        // Selections fewer than 8 rows from the start take the first call, farther
                        // ones the second. Both target position 0.
                        if (Math.abs(initialPosition - selected) < 8) {
                            fragment.binding.mosaicGrid.o0(initialPosition)
                        } else {
                            fragment.binding.mosaicGrid.j0(initialPosition)
                        }
                        fragment.columnOffset = 0
                    }
                    fragment.binding.mosaicGrid.requestFocus()
                }
            }
            6 -> {
                val player = payload as ExoPlayerImpl
                val ptsUpdateInfo = argument as PlaybackInfoUpdate
                // Updates are applied only once every pending operation has been acknowledged.
                // Until the count reaches 0, only the acknowledgement and any discontinuity flag
                // are recorded.
                player.pendingOperationCount -= ptsUpdateInfo.operationAcks
                val newPendingResetCount = player.pendingOperationCount
                
                // The discontinuity flag stays set across updates until an applied update clears
                // it below.
                if (ptsUpdateInfo.hasDiscontinuity) {
                    player.discontinuityPositionUs = ptsUpdateInfo.discontinuityReason
                    player.discontinuityPending = true
                }
                
                if (newPendingResetCount == 0) {
                    val newPlaybackInfo = ptsUpdateInfo.playbackInfo as PlaybackInfo
                    val timeline = newPlaybackInfo.timeline
                    // Going from a non-empty to an empty timeline drops the masked window index
                    // and position.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    
                    if (!timeline.isEmpty()) {
                        // Child timelines are matched to source holders by index, so both lists
                        // must be in the same order and of equal size.
                        val periodUidsList = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        h2_2.s(periodUidsList.size == player.mediaSourceHolders.size)
                        for (i in periodUidsList.indices) {
                            (player.mediaSourceHolders[i] as SourceHolder).timeline = periodUidsList[i]
                        }
                    }
                    
                    var positionDiscontinuity = false
                    // Stays at this sentinel unless a position discontinuity is found below.
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    
                    if (player.discontinuityPending) {
                        positionDiscontinuity = newPlaybackInfo.periodId != player.playbackInfo.periodId ||
                                newPlaybackInfo.startPositionUs != player.playbackInfo.positionUs
                        if (positionDiscontinuity) {
                            // Outside ads, the window position is the period start plus the
                            // period's offset in its window. For example, 5_000_000 + 2_000_000 =
                            // 7_000_000 us. Ads and empty timelines use the start position as is.
                            discontinuityWindowStartPositionUs = if (!timeline.isEmpty() && !newPlaybackInfo.periodId.isAd()) {
                                val period = player.period
                                timeline.getPeriodByUid(newPlaybackInfo.periodId.periodUid, period)
                                newPlaybackInfo.startPositionUs + period.positionInWindowUs
                            } else {
                                newPlaybackInfo.startPositionUs
                            }
                        }
                    }
                    
                    player.discontinuityPending = false
                    player.updatePlaybackInfo(newPlaybackInfo, 
                        1, 
                        positionDiscontinuity, 
                        player.discontinuityPositionUs, 
                        discontinuityWindowStartPositionUs, 
                        -1, 
                        false
                    )
                }
            }
            7 -> {
                val message = argument as PlayerMessage
                try {
                    SourceType.deliverMessage(message)
                } catch (e: ExoPlaybackException) {
                    Logger2.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // Rethrown unchecked so the failure surfaces on the thread running this task.
                    throw RuntimeException(e)
                }
            }
            8 -> {
                val typeface = argument as Typeface
                val applier = payload as FontApplier
                applier.applyFont(typeface)
            }
            9 -> {
                val sink = payload as InternalAudioSink
                val args = argument as String
                val collector = (sink.listener as ComponentListener).player.analyticsCollector
                val eventTime = collector.generateEventTime()
                collector.sendEvent(eventTime, 1012, ErrorEventCallback(eventTime, args, 1))
            }
            10 -> {
                val event = argument as NameChangedEvent
                val sink = ((payload as AudioSinkWrapper).value as AudioEventHolder).eventDispatcher
                val handler = sink.handler as Handler?
                if (handler != null) {
                    handler.post(AudioEventTask(sink, event, 1))
                }
            }
            11 -> {
                val holder = payload as ProviderRequest
                val provider = argument as Provider2
                // The check is made before taking the lock. The lock then swaps the waiting
                // handler for the value in one step.
                if (holder.value !== ProviderRequest.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var listener: ProviderHandler? = null
                synchronized(holder) {
                    listener = holder.provider
                    holder.provider = null
                    holder.value = provider
                }
                // The handler is called outside the lock.
                listener!!.handle(provider)
            }
            12 -> {
                val holder = payload as ProviderHolder
                val listener = argument as Provider2
                synchronized(holder) {
                    val currentValues = holder.values
                    // A null list means values are not yet collected, so the provider waits in
                    // waiters. Otherwise its value is fetched and added right away.
                    if (currentValues == null) {
                        holder.waiters.add(listener)
                    } else {
                        val value = listener.get()
                        currentValues.add(value)
                    }
                }
            }
            13 -> {
                val wrapper = payload as ResultHolder
                // Priority and StrictMode policy are applied to the executing thread before the
                // target runs, and stay set afterwards.
                android.os.Process.setThreadPriority(wrapper.threadPriority)
                if (wrapper.threadPolicy != null) {
                    StrictMode.setThreadPolicy(wrapper.threadPolicy)
                }
                val target = argument as Runnable
                target.run()
            }
            14 -> {
                val innerCallable = payload as Callable<*>
                val adTask = (argument as AttachTarget).target as ResultFuture
                try {
                    // Exceptions from the callable go to the future instead of propagating.
                    adTask.set(innerCallable.call())
                } catch (e: Exception) {
                    adTask.setException(e)
                }
            }
            15 -> {
                val loader = payload as EpgLoader
                val bitmap = argument as Bitmap
                EpgLoader.applyBitmap(loader, bitmap)
            }
            16 -> {
                val holder = payload as DrmSessionHolder
                val manager = holder.manager
                // Does nothing while the manager is unprepared or after the holder was released.
                if (manager.prepareCount == 0 || holder.isReleased) return
                val playbackLooper = manager.playbackLooper!!
                val format = argument as CapabilityProvider
                holder.session = manager.acquireSession(playbackLooper, holder.eventDispatcher, format, false)
                // The holder is recorded as preacquired once a session is acquired.
                manager.preacquiredHolders.add(holder)
            }
            17 -> {
                val holder = payload as ItemHolder
                val target = holder.attachTarget
                val poolItem = argument as ItemInfo
                ((target.target as ItemCache).store.sessions[poolItem.key] as MediaPlayerSession).setEnabled(true)
            }
            18 -> {
                val event = payload as ProfileNotFoundEvent
                val uri = argument as String
                val isReplay = false
                event.put(uri, isReplay)
            }
            19 -> {
                val target = payload as ModelHolderRef
                val map = argument as HashMap<*, *>
                val state = target.owner.core.cache as ModelCache
                
                // Merge and mark happen together under the cache lock. The commit happens after
                // the lock is released.
                synchronized(state) {
                    ((state.snapshotRef as AtomicMarkableReference<*>).reference as ModelSnapshot).merge(map)
                    val markedReference = state.snapshotRef as AtomicMarkableReference<ModelSnapshot>
                    // Keeps the same snapshot but sets the mark to true.
                    markedReference.set(markedReference.reference, true)
                }
                state.commit()
            }
            20 -> {
                val session = payload as MediaPlayerSession
                val uri = argument as Uri
                // The pending flag is cleared before open() runs.
                session.pending = false
                session.open(uri)
            }
            21 -> {
                val listener = payload as AnalyticsListener
                val player = argument as ExoPlayer
                (player as ExoPlayerImpl).addListener(listener)
            }
            22 -> {
                val listener = payload as PlayerListener
                val player = argument as PlayerControl
                (player as ExoPlayerImpl).addListener(listener)
            }
            23 -> {
                val runnable = payload as Runnable
                val token = argument as DispatchToken
                try {
                    runnable.run()
                } finally {
                    token.release()
                }
            }
            24 -> {
                val operation = payload as ContinuationHolder
                val boundaryState = argument as CoroutineContext
                operation.handle(boundaryState)
            }
            25 -> {
                val dialog = payload as ParentalFragment
                val message = argument as StringBuilder
                val statusView = (dialog.containerView as LoginTestActivity).findViewById<TextView>(2131427622)
                statusView.text = message.toString()
            }
            26 -> {
                val consumer = payload as EventConsumer
                val item = argument
                consumer.accept(item)
            }
            27 -> {
                val dispatcher = payload as EventSink
                val token = argument as EventPayload
                dispatcher.handle(token)
            }
            28 -> {
                val host = payload as SnapshotHolder
                val timeout = argument as CountDownLatch
                try {
                    // Scheduling failures are swallowed so the count-down below always runs.
                    val context = (host.contextHolder.context as SendContext).withPriority(BadgeParts.HIGHEST)
                    SendRuntime.getInstance().scheduler.schedule(context, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way
                }
                // Releases whoever waits on the latch, whether or not scheduling succeeded.
                timeout.countDown()
            }
            else -> {
                // Any type code not listed above lands here, including out-of-range values.
                val host = payload as ModelHolder
                val dispatchHost = host.target as DispatchHost
                val dispatcher = dispatchHost.dispatcher
                val position = argument as MediaPeriodId
                dispatcher.dispatch(dispatchHost, position.groupIndex, position.indexInGroup)
            }
        }
    }
}
