/*
 * Streams media from an RTSP server over a control connection plus a separate data socket that
 * carries chunks, each behind a 23-byte header. open connects the control socket, posts a
 * DispatchRunnable carrying the request to a background handler thread and returns at once. read
 * then blocks on lock until the data socket in socketHolder is connected, parses chunk headers,
 * buffers each payload in dataBuffer and hands it out across calls. sendRequest performs one
 * numbered request/response exchange on the control connection. Failures go through setBroken,
 * which records the first cause, wakes waiting readers and rethrows; close sends TEARDOWN when a
 * session exists and closes both sockets.
 */
package fbx.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.media3.datasource.FbxRtspDataSource$FbxRtspException;

import callbacks.CallbackTask;
import app.tasks.DispatchRunnable;
import listener.RtspListener;
import app.scte35.download.Logger2;
import app.player.MultiTypeHolder;
import util.HashUtils;

import com.google.android.gms.internal.atv_ads_framework.m0_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class RtspDataSource extends AbstractDataSource {

    public final RtspListener listener;

    /**
     * connectTimeoutMs bounds the control connect and every later control read; firstReadTimeoutMs
     * bounds the wait until the first payload arrives; readTimeoutMs is applied to the data socket
     * after that.
     */
    public final long connectTimeoutMs, firstReadTimeoutMs, readTimeoutMs;
    public final MultiTypeHolder connection;

    /**
     * Guards broken, brokenCause and session; read waits on it for the data socket, and setBroken
     * calls notifyAll on it.
     */
    public final Object lock = new Object();
    /**
     * Created by the first open and reused by later opens; setBroken quits its looper.
     */
    public android.os.Handler handler = null;

    public long openTimeMs = -1;
    public long readStartTimeMs = -1;
    /**
     * Becomes true once the first payload bytes arrive, and then selects readTimeoutMs and error
     * code 42 instead of firstReadTimeoutMs and 41.
     */
    public boolean firstReadDone = false;

    public final m0_2 socketHolder = new m0_2(4, false);

    /**
     * Starts at 1 and is sent as the CSeq header; each response must echo the value that was sent.
     */
    public int cseq = 1;
    /**
     * Set only by setBroken and never cleared here, so once set every read stops at its first
     * broken check.
     */
    public Boolean broken = false;

    // Session data
    public Uri uri = null;
    /**
     * close sends TEARDOWN with this value only when it is non-null.
     */
    public String session = null;
    public long sessionTimeoutMs = 1000;

    /**
     * Holds the payload of the current chunk: position marks bytes already handed out and limit
     * the end of bytes received, within 0x20000 (131072) bytes.
     */
    public final ByteBuffer dataBuffer = ByteBuffer.allocate(0x20000);
    /**
     * 23 bytes, matching the fields read: 4 delimiter, 2 sequence, 1 skipped, 4 length, 4 SyncID
     * and 8 trailing bytes, all big-endian.
     */
    public final ByteBuffer headerBuffer = ByteBuffer.allocate(0x17)
        .order(ByteOrder.BIG_ENDIAN);
    /**
     * Bytes of the current chunk not yet read from the socket.
     */
    public int remainingPayload = 0;
    /**
     * First non-null cause passed to setBroken; read rethrows it once broken.
     */
    public FbxRtspDataSource$FbxRtspException brokenCause = null;

    // Data statistics
    public int lastSequence = -1;
    public int lastSyncId = 0;

    /**
     * Only the first-read timeout comes from the caller; the connect timeout is fixed at 3000 ms
     * and the later read timeout at 15000 ms.
     */
    public RtspDataSource(RtspListener listener, long firstReadTimeoutMs) {
        super(true);

        this.listener = listener;
        this.connectTimeoutMs = 3000;
        this.firstReadTimeoutMs = firstReadTimeoutMs;
        this.readTimeoutMs = 15000;

        MultiTypeHolder holder = new MultiTypeHolder(6);
        holder.source = null;
        holder.extra = null;
        holder.delegate = null;
        this.connection = holder;
    }

    /**
     * Logs the message together with the name HashUtils gives the code, and returns the exception
     * without throwing it; callers either throw it or pass it to setBroken.
     */
    public static FbxRtspDataSource$FbxRtspException createRtspException(final int customCode, final String message,
                                                       final Throwable cause) {
        Logger2.error("FbxRtspDataSource", "createFbxRtspException: " + message +
            ", " + HashUtils.codeName(customCode), cause);
        return new FbxRtspDataSource$FbxRtspException(customCode, message, cause);
    }

    /**
     * Before the first read completes this gives code 41 with firstReadTimeoutMs in the message;
     * afterwards code 42 with readTimeoutMs.
     */
    public FbxRtspDataSource$FbxRtspException createTimeoutException() {
        final long timeoutMs;
        final int code;

        if (firstReadDone) {
            timeoutMs = readTimeoutMs;
            code = 42;
            return createRtspException(code, "Normal data read took more than " + timeoutMs + "ms", null);
        } else {
            timeoutMs = firstReadTimeoutMs;
            code = 41;
            return createRtspException(code, "First data read took more than " + timeoutMs + "ms", null);
        }
    }

    @Override
    public long open(RequestInfo dataSpec) throws FbxRtspDataSource$FbxRtspException {
        // The same value serves as the connect timeout and as SO_TIMEOUT for control reads, so a
        // response slower than this fails sendRequest with code 4 or 5.
        final long timeoutMs = connectTimeoutMs;

        // With limit 0, remaining() is 0, so the first read after open starts by fetching a
        // header.
        dataBuffer.limit(0);

        final Uri uri = dataSpec.uri;
        int port = uri.getPort();
        // Falls back to the standard RTSP port 554 when the URI gives none.
        if (port == -1) {
            port = 554;
        }

        Logger2.debug("FbxRtspDataSource", "Opening socket to RTSP");
        openTimeMs = System.currentTimeMillis();

        // Open socket
        try {
            connection.source = new Socket();
            Logger2.debug("FbxRtspDataSource", "Setting control socket timeout to " + timeoutMs + "ms");
            final long socketTimeoutMs = (int) timeoutMs;
            Socket socket = (Socket) connection.source;
            if (socket != null) {
                socket.setSoTimeout((int) socketTimeoutMs);
            }
            socket = (Socket) connection.source;
            if (socket != null) {
                socket.setTrafficClass(160);
            }
            connection.connect(port, socketTimeoutMs, uri.getHost());
        } catch (IOException e) {
            throw createRtspException(2, "Failed connecting to " +
                uri.getHost() + ":" + port, e);
        }

        // uri is stored only after the connect succeeds, so close after a failed open takes the
        // "before opening" branch.
        this.uri = uri;

        // Start RTSP handler thread
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread(/* threadName= */ "FbxRtspDataSource");
            handlerThread.start();
            handler = new android.os.Handler(handlerThread.getLooper());
        }
        // open does not wait for the posted runnable; read waits instead for the data socket to be
        // connected.
        handler.post(new DispatchRunnable(4, this, dataSpec));

        return -1;
    }

    /**
     * Always ends in a throw for a non-null exception, because setBroken rethrows it; a non-zero
     * customCode replaces the error's own code while keeping its message, and the original becomes
     * the cause.
     */
    public void reportError(FbxRtspDataSource$FbxRtspException e, int customCode)
            throws FbxRtspDataSource$FbxRtspException {
        if (customCode == 0) {
            setBroken(e);
        } else {
            setBroken(createRtspException(customCode, e.getMessage(), e));
        }
    }

    /**
     * Writes one request and parses the reply into a map of lower-cased header names to values.
     * Write errors, read errors, a malformed status, a protocol other than RTSP/1.0, a non-200
     * code or a CSeq mismatch all go through reportError and so throw. For example, with cseq 3
     * the request carries "CSeq: 3", the reply must echo 3, and cseq becomes 4.
     */
    public Map sendRequest(final String method, final String fullUri,
                            HashMap headers, final int customCode) throws FbxRtspDataSource$FbxRtspException {
        // Send line
        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(">>> ")
            .append(method.toUpperCase())
            .append(" ")
            .append(fullUri)
            .append(" RTSP/1.0");

        try {
            // Send headers
            headers.put("User-Agent", "FBX ExoPlayer RTSP");

            final StringBuilder sb = new StringBuilder();
            sb.append(method.toUpperCase())
                .append(" ")
                .append(fullUri)
                .append(" RTSP/1.0").append("\r\n");

            sb.append("CSeq: ").append(cseq).append("\r\n");

            // Headers go out in HashMap iteration order, not insertion order.
            for (String key : (Set<String>) headers.keySet()) {
                sb.append(key).append(": ").append((String) headers.get(key)).append("\r\n");
                logBuilder.append('|').append(key).append(": ").append((String) headers.get(key));
            }
            sb.append("\r\n");

            Logger2.debug("FbxRtspDataSource", logBuilder.toString());

            final String requestText = sb.toString();
            final BufferedWriter writer = (BufferedWriter) connection.delegate;
            if (writer != null) {
                writer.write(requestText);
                writer.flush();
            } else {
                throw createRtspException(8, "Control writer is null", null);
            }
        } catch (FbxRtspDataSource$FbxRtspException ex) {
            reportError(ex, customCode);
        } catch (IOException ex) {
            reportError(createRtspException(3,
                "Failed sending request '" + method + " " + fullUri + "'", ex), customCode);
        }
        // Captured before reading, so the reply is compared with the number that was sent.
        final int originalCseq = cseq;

        // Receive response
        Map<String, String> headersAndStatus = new HashMap<String, String>();
        final StringBuilder logBuilder2 = new StringBuilder("<<< ");
        String line = null;
        try {
            final BufferedReader reader = (BufferedReader) connection.extra;
            if (reader != null) {
                // The first reply line is the status line, for example "RTSP/1.0 200 OK".
                line = reader.readLine();
                logBuilder2.append(line);
            } else {
                throw createRtspException(7, "Control reader is null", null);
            }
            if (line == null || line.isEmpty()) {
                Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
                reportError(createRtspException(11, "Response status is null or empty " + method, null),
                    customCode);
                cseq += 1;
                return Collections.EMPTY_MAP;
            }
        } catch (SocketTimeoutException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(createRtspException(4,
                "Timeout receiving response status " + method, e), customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        } catch (FbxRtspDataSource$FbxRtspException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(e, customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        } catch (IOException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(createRtspException(9,
                "Failed receiving response status " + method, e), customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        }

        // A limit of 3 keeps a reason phrase with spaces whole: "RTSP/1.0 454 Session Not Found"
        // gives "RTSP/1.0", "454" and "Session Not Found".
        final String[] status = line.split(" ", 3);

        line = null;
        try {
            // Header lines are read until an empty line or the end of the stream.
            while (true) {
                final BufferedReader reader = (BufferedReader) connection.extra;
                if (reader == null) {
                    throw createRtspException(7, "Control reader is null", null);
                }
                line = reader.readLine();
                if (line == null || line.isEmpty()) {
                    break;
                }

                // The line is split at every colon and the value is the text between the first and
                // second colon, for example "Session: 1234;timeout=60" gives key "session" and
                // value "1234;timeout=60". Lines with no colon are skipped, and a repeated name
                // keeps its last value.
                String[] tokens = line.split(":");
                if (tokens.length < 2) {
                    continue;
                }

                final String key = tokens[0].toLowerCase().trim();
                final String value = tokens[1].trim();

                headersAndStatus.put(key, value);
                logBuilder2.append('|').append(key).append(": ").append(value);
            }
        } catch (SocketTimeoutException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(createRtspException(5,
                "Timeout receiving response headers " + method, e), customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        } catch (FbxRtspDataSource$FbxRtspException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(e, customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            Logger2.debug("FbxRtspDataSource", logBuilder2.toString());
            reportError(createRtspException(10,
                "Failed receiving or parsing response headers for method " + method +
                    ", header = '" + line +"'", e), customCode);
            cseq += 1;
            return Collections.EMPTY_MAP;
        }
        Logger2.debug("FbxRtspDataSource", logBuilder2.toString());

        // The status is checked only after all headers are read, so the whole reply is consumed
        // before a failure is raised.
        if (status.length < 3) {
            reportError(createRtspException(12,
                "Malformed response status '" + Arrays.toString(status) + "', " + method,
                null), customCode);
        }
        final String protocol = status[0];
        if (!"RTSP/1.0".equals(protocol)) {
            reportError(createRtspException(14,
                "Wrong RTSP protocol for " + method + ": got " + protocol, null), customCode);
        }
        final String code = status[1];
        if (!"200".equals(code)) {
            final String description = status[2];
            final String fbxErrorHeader = headersAndStatus.get("x-evlevel-error");

            // message
            String message = "RTSP " + method + " failed with code='" + code + "'";
            if (description != null) {
                message += ": " + description;
            }
            if (fbxErrorHeader != null) {
                message += " / " + fbxErrorHeader;
            }

            // cause
            int cause;
            // 404 and 453 map to 24, 454 to 25 and 461 to 37; any other code falls through to the
            // x-evlevel-error header.
            switch (code) {
                case "404":
                case "453":
                    cause = 24;
                    break;
                case "454":
                    cause = 25;
                    break;
                case "461":
                    cause = 37;
                    break;
                default:
                    cause = 0;
            }
            // Special case for fbxErrorHeader
            if (cause == 0 && fbxErrorHeader != null) {
                cause = 22;
                try {
                    final int fbxCode = Integer.parseInt(fbxErrorHeader.substring(0, 3));
                    switch (fbxCode) {
                        case 100:
                            cause = 23;
                            break;
                        case 101:
                            cause = 24;
                            break;
                        case 102:
                            cause = 26;
                            break;
                        case 103:
                            cause = 27;
                            break;
                        case 104:
                            cause = 28;
                            break;
                        case 105:
                            cause = 29;
                            break;
                        case 200:
                            cause = 30;
                            break;
                        case 201:
                            cause = 31;
                            break;
                        case 202:
                            cause = 32;
                            break;
                        case 203:
                            cause = 33;
                            break;
                        case 204:
                            cause = 34;
                            break;
                        case 205:
                            cause = 35;
                            break;
                        case 206:
                            cause = 36;
                            break;
                    }
                } catch (NumberFormatException e) {
                    Logger2.warn("FbxRtspDataSource", "Failed parsing fbxErrorHeader from " + fbxErrorHeader);
                }
            }

            reportError(createRtspException(cause != 0 ? cause : 22, message, null), customCode);
        }
        // A reply without a CSeq header yields null, which never equals the sent number, so it
        // fails with code 13.
        final String headerCseq = headersAndStatus.get("cseq");
        if (!Objects.equals(headerCseq, Integer.toString(originalCseq))) {
            reportError(createRtspException(13,
                "Wrong CSeq for method " + method + ", expected = " + originalCseq +
                    ", actual = " + headerCseq, null), customCode);
        }

        // The normal path increments cseq only after every check above has passed.
        cseq += 1;

        return headersAndStatus;
    }

    /**
     * Applies firstReadTimeoutMs or readTimeoutMs to the data socket depending on firstReadDone;
     * read calls it once, right after the first payload, to switch to the later timeout.
     */
    public void updateReadTimeout() throws SocketException {
        final long timeoutMs;
        final String message;
        if (firstReadDone) {
            timeoutMs = readTimeoutMs;
            message = "Setting normal read data socket timeout to " + timeoutMs + "ms";
        } else {
            timeoutMs = firstReadTimeoutMs;
            message = "Setting first read data socket timeout to " + timeoutMs + "ms";
        }
        Logger2.debug("FbxRtspDataSource", message);
        try {
            ((Socket) socketHolder.c).setSoTimeout((int) timeoutMs);
        } catch (SocketException e) {
            throw e;
        }
    }

    /**
     * Returns up to length bytes of the current chunk. It fetches a new header only when both the
     * buffer and the chunk are exhausted, and does at most one payload socket read per call. It
     * returns fewer bytes when only part is buffered, -1 when broken without a cause, and 0 at end
     * of stream.
     */
    @Override
    public int read(byte[] target, int offset, int length) throws FbxRtspDataSource$FbxRtspException {
        // Reset on every call until the first read completes, so the first-read timeout counts
        // from the start of the latest call.
        if (!firstReadDone) {
            readStartTimeMs = System.currentTimeMillis();
        }

        // Wait for the data socket to be connected, or the process to abort, then check
        // that the socket hasn't been forcefully closed (through the close method)
        synchronized (lock) {
            boolean connected;
            {
                Socket socket = (Socket) socketHolder.c;
                connected = (socket != null && socket.isConnected());
            }
            // Checked before waiting, so a read after close returns -1 or throws the recorded
            // cause without touching any socket.
            if (broken) {
                Logger2.warn("FbxRtspDataSource", "read: broken, abort");
                if (brokenCause != null) {
                    throw brokenCause;
                }
                return -1;
            }
            Socket socket;
            // Wakes on setBroken's notifyAll, or every 100 ms to poll the socket again; interrupts
            // are ignored, and once the first read is done no timeout applies to this wait.
            while (!connected) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                }
                if (!firstReadDone && System.currentTimeMillis() - readStartTimeMs > firstReadTimeoutMs) {
                    throw createTimeoutException();
                }
                if (broken) {
                    Logger2.warn("FbxRtspDataSource", "read: broken, abort");
                    if (brokenCause != null) {
                        throw brokenCause;
                    }
                    return -1;
                }
                socket = (Socket) socketHolder.c;
                connected = (socket != null && socket.isConnected());
            }
        }

        // A new header is read only when the previous chunk has been fully received and fully
        // handed out.
        if (dataBuffer.remaining() == 0 && remainingPayload == 0) {
            // Read data header
            headerBuffer.clear();
            // limit counts header bytes received, and each socket read asks only for the missing
            // bytes, so partial reads add up, for example 10 bytes then 13.
            headerBuffer.limit(0);
            int r;
            while (headerBuffer.limit() < 0x17) {
                // The first-read deadline is also checked between partial header reads.
                if (!firstReadDone && System.currentTimeMillis() - readStartTimeMs > firstReadTimeoutMs) {
                    throw createTimeoutException();
                }
                try {
                    r = ((Socket) socketHolder.c).getInputStream().read(headerBuffer.array(),
                        headerBuffer.limit() + headerBuffer.arrayOffset(),
                        0x17 - headerBuffer.limit());
                } catch (SocketTimeoutException e) {
                    throw createTimeoutException();
                } catch (IOException e) {
                    throw createRtspException(43,
                        "Failed reading data header", e);
                }
                // End of stream in the middle of a header makes read return 0.
                if (r == -1) {
                    return 0;
                }
                headerBuffer.limit(headerBuffer.limit() + r);
            }

            if (headerBuffer.limit() != 0x17) {
                setBroken(createRtspException(45,
                    "Failed reading a full FBXAVPTCP header", null));
            }
            headerBuffer.limit(0x17);
            headerBuffer.position(0);

            final int delimiter = headerBuffer.getInt();
            // A header that does not start with the expected constant breaks the source with code
            // 46.
            if (delimiter != 668710944) {
                setBroken(createRtspException(46,
                    "Received wrong FBXAVPTCP delimiter", null));
            }

            // Get sequence number
            final int sequence = ((headerBuffer.get() & 0xFF) << 8) | (headerBuffer.get() & 0xFF);
            // When the received number is not the expected one, a BadgeParts holding the expected
            // and received numbers is posted to the listener's handler; reading continues.
            if (lastSequence > 0) {
                if (sequence != lastSequence) {
                    // Sequence Miss
                    RtspListener l = listener;
                    if (l != null) {
                        Handler h = l.handler;
                        if (h != null) {
                            h.post(new BadgeParts(l, lastSequence, sequence));
                        }
                    }
                }
            }

            headerBuffer.get(); // skip one byte

            // Get chunk length
            final int chunkLength = headerBuffer.getInt();

            // Get SyncID
            final int syncId = headerBuffer.getInt();
            // Any change of SyncID posts an EventPropagator to the listener's handler. Since
            // lastSyncId starts at 0, the first header with a non-zero SyncID also posts.
            if (lastSyncId != syncId) {
                // New SyncID
                RtspListener l = listener;
                if (l != null) {
                    Handler h = l.handler;
                    if (h != null) {
                        h.post(new EventPropagator(l, 0));
                    }
                }
                lastSyncId = syncId;
            }

            // Skip the remaining 8 header bytes
            headerBuffer.getLong();

            // Stores the next expected number, wrapping after 65535: a header with 65535 makes 0
            // the expected value.
            lastSequence = sequence + 1;
            if (lastSequence == 65536) {
                lastSequence = 0;
            }
            // Resetting position and limit to 0 empties the buffer so the new payload is written
            // from its start.
            remainingPayload = chunkLength;
            dataBuffer.clear();
            dataBuffer.limit(0);
        }

        // Reached right after a header, or when the buffered part of a chunk has been handed out
        // while payload remains on the socket.
        if (dataBuffer.remaining() == 0) {
            final int r;
            final int chunkLength = remainingPayload;

            byte[] buffer = dataBuffer.array();
            // The chunk must fit in the free space past limit: with limit 0, a 200000-byte chunk
            // exceeds 131072 and fails with code 47, as does a negative length.
            if (chunkLength < 0
                || chunkLength > buffer.length - dataBuffer.arrayOffset() - dataBuffer.limit()) {
                setBroken(createRtspException(47,
                    "Received chunk is too big", null));
            }

            // Read data body
            try {
                // A single read may return less than asked: for a 5000-byte chunk that yields
                // 3000, limit becomes 3000 and remainingPayload 2000, which a later call appends
                // at offset 3000 once those 3000 bytes are handed out.
                r = ((Socket) socketHolder.c).getInputStream().read(
                    dataBuffer.array(),
                    dataBuffer.arrayOffset() + dataBuffer.limit(),
                    remainingPayload);
            } catch (SocketTimeoutException e) {
                throw createTimeoutException();
            } catch (IOException e) {
                throw createRtspException(44, "Failed reading payload data", e);
            }
            if (r == -1) {
                return 0;
            }
            dataBuffer.limit(dataBuffer.limit() + r);

            remainingPayload -= r;
        }

        // Successfully got the first data chunk
        if (!firstReadDone) {
            firstReadDone = true;
            handler.post(new SignalRunnable(0));
            Logger2.debug("FbxRtspDataSource", "... First data read took " +
                (System.currentTimeMillis() - readStartTimeMs) + "ms");

            try {
                updateReadTimeout();
            } catch (Exception e) {
                setBroken(createRtspException(40,
                    "Failed to update read data socket timeout", e));
            }
        }

        // If buffer has enough data, read and return that
        if (dataBuffer.remaining() >= length) {
            dataBuffer.get(target, offset, length);
            return length;
        }

        // Not enough data in buffer, read what's left
        final int lastRead = dataBuffer.remaining();
        dataBuffer.get(target, offset, lastRead);
        if (lastRead > 0) {
            return lastRead;
        }

        // Recursive call to get more data
        return read(target, offset + lastRead, length - lastRead) + lastRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * Runs under lock, so it cannot interleave with read's wait or with setBroken.
     */
    @Override
    public void close() throws FbxRtspDataSource$FbxRtspException {
        synchronized (lock) {
            Logger2.debug("FbxRtspDataSource", "Closing!");
            if (handler != null) {
                // Drops any runnables still queued on the handler.
                handler.removeCallbacksAndMessages(null);
            }

            // uri is non-null only after open has connected the control socket.
            if (uri != null) {
                String localSession;
                synchronized (lock) {
                    localSession = session;
                }
                if (localSession != null) {
                    // Any exception here is swallowed, including the one sendRequest throws
                    // through setBroken, so both sockets are still closed.
                    try {
                        HashMap header = new HashMap();
                        header.put("Session", localSession);
                        sendRequest("TEARDOWN", uri.toString(), header, 0);
                    } catch (Exception e) {
                    }
                }
                // Marks the source broken and wakes a waiting read without throwing and without
                // replacing an already recorded cause.
                setBroken(null);
                try {
                    // The control socket is closed first, then the data socket; IOExceptions from
                    // closing are ignored.
                    Socket s = (Socket) connection.source;
                    if (s != null) {
                        s.close();
                    }
                } catch (IOException e) {
                }
                try {
                    Socket s = (Socket) socketHolder.c;
                    if (s != null) {
                        s.close();
                    }
                } catch (IOException e) {
                }
            } else {
                Logger2.debug("FbxRtspDataSource", "Closing before opening?!?");
            }
        }
    }

    public final CallbackTask readTimeoutTask = new CallbackTask(this, 2);

    /**
     * Stops the handler's looper, marks the source broken, keeps only the first non-null cause and
     * wakes readers waiting on lock. A non-null cause is then thrown outside the lock; null only
     * marks the source broken.
     */
    public void setBroken(FbxRtspDataSource$FbxRtspException cause) throws FbxRtspDataSource$FbxRtspException {
        FbxRtspDataSource$FbxRtspException rtspException;
        synchronized (lock) {
            handler.getLooper().quitSafely();

            broken = true;
            if (brokenCause == null && cause != null) {
                brokenCause = cause;
            }
            lock.notifyAll();
            rtspException = cause;
        }
        if (rtspException != null) {
            throw rtspException;
        }
    }
}
