/*
 * Packs a small job as a Runnable: the integer type picks a branch of run, and payload and
 * argument are cast to whatever that branch needs, so each type must be paired with matching
 * objects or run throws ClassCastException. Type 0 passes a StateTracker's state to its listeners.
 * Type 4 opens an RTSP session on an RtspDataSource through OPTIONS, DESCRIBE, SETUP, an accepted
 * data connection and PLAY. The other types update a mosaic grid, an EPG bitmap, a profile event,
 * a media session or a status TextView, or hand an item to an EventConsumer. Types not listed do
 * nothing. In the RTSP branch each failure is recorded with setBroken and a numbered exception,
 * and later steps check dataSource.broken before going on.
 */
package app.tasks

import app.util.showToast
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Trace
import android.widget.TextView
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FbxRtspDataSource.FbxRtspException
import app.certcheck.CertCheckTask
import app.epg.EpgLoader
import app.media.playback.MediaPlayerSession
import app.model.ProfileNotFoundEvent
import app.scte35.download.EventConsumer
import app.scte35.download.Logger2
import androidx.work.impl.constraints.ConstraintListener
import fbx.rtsp.EventPropagator
import fbx.rtsp.RtspDataSource
import java.io.BufferedReader
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.HashMap
import mosaic.MosaicFragment
import net.soldenia.androidtv.ui.LoginTestActivity

/**
 * Runs one of several small tasks, chosen by [type], on [payload] and [argument].
 */
class DispatchRunnable(
    val type: Int,
    val payload: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The list is a snapshot copied in StateTracker.setState, so listeners added or
                // removed in the meantime do not change this pass.
                val listeners = payload as List<ConstraintListener<Any?>>
                val state = argument as StateTracker<*>
                for (listener in listeners) {
                    // state.state is read when this runs on the main thread, not when it was
                    // posted, so if setState ran again in between, every listener gets the newest
                    // value.
                    listener.onConstraintChanged(state.state)
                }
            }
            4 -> {
                val dataSource = payload as RtspDataSource
                val info = argument as DataSpec
                // The trace section covers the whole handshake, and the finally block closes it on
                // every path, including the early returns.
                Trace.beginSection("RTSP-start")
                try {
                    val optionsHeaders = HashMap<String, String>()
                    // The reply is a map looked up by lower-case header names, as here with
                    // "server" and later with "content-length" and "session".
                    val optionsResponse = dataSource.sendRequest("OPTIONS", info.uri.toString(), optionsHeaders, 1)
                    val serverHeader = optionsResponse["server"] as String?
                    
                    if (serverHeader == null || !serverHeader.contains("fbxrtspd/")) {
                        // A missing or different Server header only logs a warning, and the
                        // handshake carries on.
                        Logger2.warn("FbxRtspDataSource", "Server is not fbxrtspd... Trying anyway.")
                    }
                    
                    // A failed OPTIONS request shows up as dataSource.broken, and its stored
                    // brokenCause is wrapped again under code 1.
                    if (dataSource.broken) {
                        dataSource.setBroken(RtspDataSource.createRtspException(
                            1, "Failed to perform OPTIONS request", dataSource.brokenCause
                        ))
                    } else {
                        val callbackHandler = dataSource.listener
                        if (callbackHandler != null) {
                            // The listener's handler, if it has one, gets an EventPropagator with
                            // code 1 before DESCRIBE is sent.
                            val handler = callbackHandler.handler as Handler?
                            handler?.post(EventPropagator(callbackHandler, 1))
                        }
                        
                        val describeHeaders = HashMap<String, String>()
                        // DESCRIBE asks for an SDP body, which is then read straight from the
                        // connection's BufferedReader, using content-length to know how much to
                        // read.
                        describeHeaders["Accept"] = "application/sdp"
                        val describeResponse = dataSource.sendRequest("DESCRIBE", info.uri.toString(), describeHeaders, 0)
                        val contentLengthHeader = describeResponse["content-length"] as String?
                        
                        if (contentLengthHeader == null) {
                            dataSource.setBroken(RtspDataSource.createRtspException(
                                15, "Failed getting SDP: no content-length header found", null
                            ))
                        } else {
                            var contentLength = -1
                            try {
                                contentLength = Integer.parseInt(contentLengthHeader)
                            } catch (nfe: NumberFormatException) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    16, "Failed getting SDP: content-length header malformed", nfe
                                ))
                                return
                            }
                            // parseInt accepts a sign, so a value such as "-5" parses, and
                            // negative lengths get the same code 16 as text that does not parse.
                            if (contentLength < 0) {
                                dataSource.setBroken(RtspDataSource.createRtspException(
                                    16, "Failed getting SDP: content-length header malformed", null
                                ))
                                return
                            }
                            
                            val sdpBuilder = StringBuilder()
                            try {
                                // The chunk holds at most 8192 chars, and a content-length of 0
                                // gives an empty array, skips the loop and leaves the SDP empty.
                                val chunk = CharArray(minOf(contentLength, 8192))
                                var remaining = contentLength
                                while (remaining > 0) {
                                    // No read asks for more than remains: with content-length
                                    // 10000 the first read uses the 8192 array, and if it fills,
                                    // the last 1808 chars go into a fresh array of exactly that
                                    // size.
                                    val toRead = minOf(remaining, chunk.size)
                                    val buffer = if (toRead == chunk.size) chunk else CharArray(toRead)
                                    // A read may return fewer chars than asked for, so remaining
                                    // shrinks only by what arrived and the loop goes on.
                                    val read = (dataSource.connection.extra as BufferedReader).read(buffer)
                                    if (read > 0) {
                                        sdpBuilder.append(buffer, 0, read)
                                    }
                                    // A stream that ends before content-length chars arrive counts
                                    // as a length mismatch (code 17).
                                    if (read <= 0) {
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
                            
                            val sdpString = sdpBuilder.toString()
                            Logger2.debug("FbxRtspDataSource", "Got sdp $sdpString")
                            
                            if (!dataSource.broken) {
                                // The SDP must contain this exact media line, so an empty or
                                // partial SDP fails here with code 19.
                                if (!sdpString.contains("m=video 0 RTP/AVP 33")) {
                                    dataSource.setBroken(RtspDataSource.createRtspException(
                                        19, "Unsupported RTP transport format", null
                                    ))
                                }
                                
                                try {
                                    val holder = dataSource.socketHolder
                                    // Port 0 lets the system pick a free port, and that port is
                                    // sent in the SETUP Transport header so the server connects
                                    // back to it.
                                    val serverSocket = ServerSocket(0)
                                    holder.b = serverSocket
                                    // soTimeout limits the accept call further down to 3000 ms.
                                    serverSocket.soTimeout = 3000
                                } catch (ioe: IOException) {
                                    dataSource.setBroken(RtspDataSource.createRtspException(
                                        38, "Failed creating server socket", ioe
                                    ))
                                    return
                                }
                                
                                if (!dataSource.broken) {
                                    Logger2.debug("FbxRtspDataSource", "Socket opened on ${(dataSource.socketHolder.b as ServerSocket).localSocketAddress}")
                                    // The locally bound port becomes client_port, so port 40123
                                    // gives "FBXAVPTCP;client_port=40123;ts_192=0".
                                    val transportHeader = "FBXAVPTCP;client_port=${(dataSource.socketHolder.b as ServerSocket).localPort};ts_192=0"
                                    val setupHeaders = HashMap<String, String>()
                                    setupHeaders["Transport"] = transportHeader
                                    val setupResponse = dataSource.sendRequest("SETUP", info.uri.toString(), setupHeaders, 0)
                                    
                                    if (!dataSource.broken) {
                                        val sessionHeader = setupResponse["session"] as String?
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
                                            
                                            // The session id is the text before the first ';', so
                                            // "abc;timeout=60" gives "abc".
                                            val session = sessionParts[0]
                                            try {
                                                // The timeout field is optional: "timeout=60" sets
                                                // sessionTimeoutMs to 60*1000/3 = 20000, a third of
                                                // the server timeout in ms, while a missing, renamed
                                                // or non-numeric field is ignored and the earlier
                                                // value stays.
                                                val timeoutParts = sessionParts[1].split("=")
                                                if (timeoutParts[0].equals("timeout", ignoreCase = true)) {
                                                    dataSource.sessionTimeoutMs = timeoutParts[1].toInt() * 1000L / 3L
                                                }
                                            } catch (e: Exception) {
                                            }
                                            
                                            // The session is written under dataSource.lock, the
                                            // same monitor that is notified once the data
                                            // connection has been accepted.
                                            synchronized(dataSource.lock) {
                                                dataSource.session = session
                                            }
                                            
                                            Logger2.debug("FbxRtspDataSource", "Done calling SETUP, now accepting connection.")
                                            try {
                                                val holder = dataSource.socketHolder
                                                // This blocks until the server connects to the
                                                // advertised port; once soTimeout runs out it throws
                                                // SocketTimeoutException, an IOException, which
                                                // gives code 39.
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
                                                // Wakes any thread waiting on dataSource.lock now
                                                // that the session is set and the data socket is
                                                // connected.
                                                synchronized(dataSource.lock) {
                                                    (dataSource.lock as Object).notifyAll()
                                                }
                                                
                                                Logger2.debug("FbxRtspDataSource", "Now calling PLAY with session $session")
                                                val playHeaders = HashMap<String, String>()
                                                // PLAY carries the session id taken from the SETUP
                                                // reply.
                                                playHeaders["Session"] = session
                                                dataSource.sendRequest("PLAY", info.uri.toString(), playHeaders, 0)
                                                
                                                if (!dataSource.broken) {
                                                    Logger2.debug("FbxRtspDataSource", "Done calling PLAY, starting keep-alive with period ${dataSource.sessionTimeoutMs}ms")
                                                    // readTimeoutTask is posted once on
                                                    // dataSource.handler after sessionTimeoutMs, and the
                                                    // log calls this the keep-alive.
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
                    // Any other throwable ends the handshake here. setBroken is called with no
                    // cause, and any FbxRtspException it throws is dropped so nothing escapes run.
                    Logger2.error("FbxRtspDataSource", "Handler died with", t)
                    try {
                        dataSource.setBroken(null)
                    } catch (fre: FbxRtspException) {
                    }
                } finally {
                    Trace.endSection()
                }
            }
            5 -> {
                val displayedPackages = payload as List<*>
                val fragment = argument as MosaicFragment
                // When the list is empty nothing happens, not even the focus request.
                if (displayedPackages.isNotEmpty()) {
                    var itemCount = fragment.mosaicItemAdapter.itemCount
                    // A negative item count shows a toast and skips the scroll, but focus is still
                    // requested.
                    if (itemCount < 0) {
                        showToast(fragment, 2131952160, true)
                    } else {
                        val initialPosition = 0
                        val selected = fragment.binding.gridView.selectedPosition
                        // The scroll target is position 0. It scrolls smoothly when the selection
                        // is fewer than 8 positions away (selected 5) and jumps straight there
                        // otherwise (selected 20).
                        if (Math.abs(initialPosition - selected) < 8) {
                            fragment.binding.gridView.smoothScrollToPosition(initialPosition)
                        } else {
                            fragment.binding.gridView.scrollToPosition(initialPosition)
                        }
                        fragment.columnOffset = 0
                    }
                    fragment.binding.gridView.requestFocus()
                }
            }
            15 -> {
                val loader = payload as EpgLoader
                val bitmap = argument as Bitmap
                EpgLoader.applyBitmap(loader, bitmap)
            }
            18 -> {
                val event = payload as ProfileNotFoundEvent
                val uri = argument as String
                val isReplay = false
                event.put(uri, isReplay)
            }
            20 -> {
                val session = payload as MediaPlayerSession
                val uri = argument as Uri
                // pending is cleared before open, so it is already false while open runs.
                session.pending = false
                session.open(uri)
            }
            25 -> {
                val task = payload as CertCheckTask
                val message = argument as StringBuilder
                // The task's target must be a LoginTestActivity, and the TextView found there is
                // set to the text built up in the message.
                val statusView = (task.target as LoginTestActivity).findViewById<TextView>(2131427622)
                statusView.text = message.toString()
            }
            26 -> {
                val consumer = payload as EventConsumer
                val item = argument
                // The item is passed on without a check and may be null.
                consumer.accept(item)
            }
        }
    }
}
