/*
 * Streams a live feed over RTSP. open connects a TCP control socket to the URI's host, wraps it in
 * a line reader and writer, starts a handler thread and posts an OpenRunnable to it, then returns
 * without waiting. read blocks on lock until dataSocket is set or the source is broken. It then
 * unpacks a framed stream in which each chunk follows a 23-byte header, buffering the chunk in
 * dataBuffer and handing it out across calls. The control socket carries text request and reply
 * exchanges, used here by close for TEARDOWN and by keepAliveTask for repeated OPTIONS; broken and
 * lastError let other threads end reads.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.util.Log;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import runnables.OpenRunnable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link DataSource} for reading data from RTSP live streams.
 */
public final class FbxRtspDataSource extends BaseDataSource {

	/**
	 * Monitor for the broken flag and the data-socket hand-off; read waits on it and markBroken
	 * notifies it.
	 */
	public final Object lock = new Object();
	/**
	 * Received part of the current chunk, 131072 bytes: position is the next byte for read's
	 * caller and limit is the end of bytes received so far.
	 */
	public final ByteBuffer dataBuffer = ByteBuffer.allocate(1024 * 128);
	/**
	 * Holds exactly one frame header, decoded big-endian: 4 delimiter, 2 sequence number, 1
	 * unused, 4 chunk size, 4 stream ID and 8 unused bytes (4+2+1+4+4+8 = 23).
	 */
	public final ByteBuffer headerBuffer = ByteBuffer.allocate(23).order(ByteOrder.BIG_ENDIAN);
	/**
	 * Set by open and read by the first read to log how many milliseconds passed before data
	 * arrived.
	 */
	public long openStartTime = -1;
	public boolean firstReadDone = false;

	/**
	 * Thrown when an error occurs while talking to the RTSP server or reading the stream.
	 */
	public static final class FbxRtspPlaybackException extends IOException {
		public FbxRtspPlaybackException(String message) {
			super(message);
		}

		public FbxRtspPlaybackException(Throwable cause) {
			super(cause);
		}

		public FbxRtspPlaybackException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * Value for the CSeq header; starts at 1.
	 */
	public int cSeq = 1;
	public Socket controlSocket = null;
	public BufferedReader controlReader = null;
	public BufferedWriter controlWriter = null;

	public Socket dataSocket = null;

	public Handler handler = null;
	/**
	 * Within this class, set only through markBroken; once true, read fails with lastError or
	 * returns -1.
	 */
	public Boolean broken = false;
	public Uri uri = null;
	public String session = null;
	/**
	 * Bytes of the current chunk not yet read from the socket; zero together with an empty
	 * dataBuffer makes the next read start with a new header.
	 */
	public int remainingChunkBytes = 0;
	/**
	 * Kept so that read, once broken is set, rethrows the recorded cause instead of just reporting
	 * end of input.
	 */
	public FbxRtspPlaybackException lastError = null;
	public int sequenceNumber = -1;
	public int streamId = 0;

	/**
	 * Reuses t if it is already an FbxRtspPlaybackException, otherwise wraps it; either way it is
	 * recorded in lastError for later reads.
	 */
	public FbxRtspPlaybackException toRtspException(Throwable t) {
		lastError = t instanceof FbxRtspPlaybackException ?
			(FbxRtspPlaybackException)t
			: new FbxRtspPlaybackException(t);
		return lastError;
	}

	public FbxRtspPlaybackException createError(String str) {
		lastError = new FbxRtspPlaybackException(str);
		return lastError;
	}

	/**
	 * An existing FbxRtspPlaybackException keeps its own message, so str is used only for new
	 * wrappers.
	 */
	public FbxRtspPlaybackException createErrorWithCause(String str, Throwable t) {
		lastError = t instanceof FbxRtspPlaybackException ?
			(FbxRtspPlaybackException)t
			: new FbxRtspPlaybackException(str, t);
		return lastError;
	}

	/**
	 * Writes the upper-cased command, URL and RTSP/1.0, then CSeq, then each header, each line
	 * ending in CRLF, then a blank line. For command options with cSeq 3 the first lines are
	 * OPTIONS <url> RTSP/1.0 and CSeq: 3.
	 */
	public void sendRequest(String command, String url, Map<String, String> headers) throws FbxRtspPlaybackException {
		if (controlWriter == null)
			throw createError(
				"Unable to send request '" + command + " " + url + "': controlWriter is null"
			);
		try {
			// Put into the caller's map, so the entry stays there after the call.
			headers.put("User-Agent", "ACME Exoplayer RTSP");

			StringBuilder sb = new StringBuilder();
			sb.append(command.toUpperCase())
				.append(" ")
				.append(url)
				.append(" ")
				.append("RTSP/1.0")
				.append("\r\n");
			sb.append("CSeq: ")
				.append(cSeq)
				.append("\r\n");
			for (String key : headers.keySet()) {
				sb.append(key)
					.append(": ")
					.append(headers.get(key))
					.append("\r\n");
			}
			sb.append("\r\n");

			controlWriter.write(sb.toString());
			controlWriter.flush();

			// Reached only after the flush succeeds, so a failed write leaves the sequence number
			// unchanged.
			cSeq += 1;
		} catch (IOException e) {
			markBroken();
			throw createErrorWithCause("Failed sending RTSP request", e);
		}
	}

	/**
	 * notifyAll wakes a read blocked in lock.wait so it can see broken and stop waiting for the
	 * data socket.
	 */
	public void markBroken() {
		synchronized (lock) {
			broken = true;
			lock.notifyAll();
		}
	}

	/** Return the headers of method answer or throws FbxRtspPlaybackException */
	public Map<String, String> readResponse() throws FbxRtspPlaybackException {
		// The status line must start with RTSP/1.0 and have 200 as its second space-separated
		// word; otherwise the source is marked broken and the error thrown.
		if (controlReader == null)
			throw createError("Unable to check answer: controlReader is null");
		try {
			String line = controlReader.readLine();
			if (line == null) {
				markBroken();
				throw createError("RTSP connection closed before response");
			}
			String[] parts = line.split(" ");
			String protocol = parts[0];
			if (!"RTSP/1.0".equals(protocol)) {
				markBroken();
				throw createError("Wrong protocol expected rtsp, got " + protocol);
			}
			String returnCode = parts[1];
			if (!"200".equals(returnCode)) {
				markBroken();
				throw createError("RTSP response code = " + returnCode);
			}
			Map<String, String> headers = new HashMap<String, String>();
			// Collects header lines up to a blank line or end of stream. Names are lower-cased and
			// the value starts two characters after the first colon, so Session: 42 gives session
			// mapped to 42; a repeated name keeps its last value.
			while (true) {
				line = controlReader.readLine();
				if (line == null || "".equals(line)) {
					return headers;
				}
				String headerName = line.split(":")[0].toLowerCase();
				String headerValue = line.substring(line.indexOf(':') + 2);
				headers.put(headerName, headerValue);
			}
		} catch (IOException e) {
			markBroken();
			throw createErrorWithCause("Failed receiving RTSP answer", e);
		}
	}

	public FbxRtspDataSource() {
		super(/* isNetwork= */ true);
	}

	@Override
	public long open(DataSpec dataSpec) throws FbxRtspPlaybackException {
		// Empty limit makes the first read find nothing buffered and begin with a frame header.
		dataBuffer.limit(0);

		int port = dataSpec.uri.getPort();
		if (port == -1)
			port = 554;

		Log.d("ACME", "Opening socket to " + " RTSP");
		openStartTime = System.currentTimeMillis();
		try {
			// Connects on the calling thread; on failure uri stays null, so a later close returns
			// early.
			controlSocket = new Socket(dataSpec.uri.getHost(), port);
		} catch (IOException e) {
			throw toRtspException(e);
		}
		uri = dataSpec.uri;

		try {
			controlReader = new BufferedReader(
				new InputStreamReader(controlSocket.getInputStream())
			);
		} catch (IOException e) {
			throw toRtspException(e);
		}

		try {
			controlWriter = new BufferedWriter(
				new OutputStreamWriter(controlSocket.getOutputStream())
			);
		} catch (IOException e) {
			throw toRtspException(e);
		}

		// A new looper thread for each open; posted work and keepAliveTask's repeats run on it,
		// and close quits it.
		HandlerThread handlerThread = new HandlerThread("FbxRtspDataSource");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());

		// Runs on the handler thread, so open returns before a data socket exists.
		handler.post(new OpenRunnable(this, dataSpec, 5));

		// The length of a live stream is unknown.
		return -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int readLength) throws FbxRtspPlaybackException {
		// Only the wait for the data socket holds lock; the socket reads below run outside it, so
		// close and keepalive can take the lock meanwhile.
		synchronized (lock) {
			Socket socket = dataSocket;
			if (broken) {
				Log.w("ACME", "read: broken, abort");
				if (lastError != null)
					throw lastError;
				return -1;
			}
			// Loops because wait can return with the socket still unset; broken is checked after
			// each wakeup.
			while (socket == null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new FbxRtspPlaybackException("Interrupted while waiting for data socket", e);
				}
				// One may have closed it while we were waiting
				if (broken) {
					Log.w("ACME", "read: broken, abort");
					if (lastError != null)
						throw lastError;
					return -1;
				}
				// Maybe someone has created one??
				socket = dataSocket;
			}
		}

		InputStream inputStream;
		try {
			inputStream = dataSocket.getInputStream();
		} catch (IOException e) {
			throw toRtspException(e);
		}
		if (inputStream == null)
			throw createError("Input stream instance is null");

		// A header is read only when both the buffered bytes and the current chunk are used up.
		if (dataBuffer.remaining() == 0 && remainingChunkBytes == 0) {
			headerBuffer.clear();
			headerBuffer.limit(0);
			int readHeaderBytes = 0;
			// A socket read may return fewer bytes than asked, so it repeats until 23 are in; for
			// example, reads of 10 then 13 bytes fill it in two passes.
			while (headerBuffer.limit() < 23) {
				try {
					readHeaderBytes = inputStream.read(
						headerBuffer.array(),
						headerBuffer.limit() + headerBuffer.arrayOffset(),
						23 - headerBuffer.limit()
					);
				} catch (IOException e) {
					throw toRtspException(e);
				}

				if (readHeaderBytes == -1) {
					markBroken();
					throw createError("Couldn't read ACMEAVPTCP header");
				}

				headerBuffer.limit(headerBuffer.limit() + readHeaderBytes);
			}
			if (headerBuffer.limit() != 23) {
				markBroken();
				throw createError("Couldn't read a full ACMEAVPTCP header");
			}
			headerBuffer.limit(23);
			headerBuffer.position(0);

			int delimiter = headerBuffer.getInt();
			if (delimiter != 0x27dbb820) {
				markBroken();
				throw createError("Received wrong ACMEAVPTCP delimiter");
			}
			// Unsigned, high byte first, giving 0 to 65535; bytes 0x01 0x02 give 258.
			int seqnum = ((int)headerBuffer.get() & 0xff) << 8 | ((int)headerBuffer.get() & 0xff);
			headerBuffer.get(); // unused header byte
			int chunkSize = headerBuffer.getInt();
			int newStreamId = headerBuffer.getInt();
			if (streamId != newStreamId) {
				streamId = newStreamId;
			}
			headerBuffer.getLong(); // unused header field

			// A header carrying 65535 stores 0 here.
			sequenceNumber = seqnum + 1;
			if (sequenceNumber == 65536)
				sequenceNumber = 0;

			remainingChunkBytes = chunkSize;

			dataBuffer.clear();
			dataBuffer.limit(0);
		}

		// Refilled only after every buffered byte is handed out; one socket read is made, so a
		// chunk may arrive over several calls with remainingChunkBytes shrinking each time.
		if (dataBuffer.remaining() == 0) {
			int toRead = remainingChunkBytes;
			// Rejects negative sizes and those that don't fit after the current limit; right after
			// a header the limit is 0, so up to 131072 bytes fit.
			if (toRead < 0 || toRead > dataBuffer.capacity() - dataBuffer.limit()) {
				markBroken();
				throw createError("Received chunk is too big");
			}

			int chunkBytesRead = 0;
			try {
				chunkBytesRead = inputStream.read(
					dataBuffer.array(),
					dataBuffer.arrayOffset() + dataBuffer.limit(),
					remainingChunkBytes
				);
			} catch (IOException e) {
				throw toRtspException(e);
			}
			if (chunkBytesRead == -1) {
				markBroken();
				throw createError("Couldn't read ACMEAVPTCP chunk");
			}
			dataBuffer.limit(dataBuffer.limit() + chunkBytesRead);

			remainingChunkBytes -= chunkBytesRead;
		}

		if (!firstReadDone) {
			long ms = System.currentTimeMillis() - openStartTime;
			Log.d("ACME", "... First read took " + ms);
			firstReadDone = true;
			// Trace.endSection runs on the handler thread, not on the reading thread.
			handler.post(Trace::endSection);
		}

		if (dataBuffer.remaining() >= readLength) {
			dataBuffer.get(buffer, offset, readLength);
			return readLength;
		}

		// This is zero when the one socket read added nothing, for example after a header with
		// chunk size 0, and the call below then reads the next header.
		int readBytes = dataBuffer.remaining();
		dataBuffer.get(buffer, offset, readBytes);
		if (readBytes > 0)
			return readBytes;
		// Only when nothing was buffered is the request made again, which may block on the next
		// chunk. For example, 100 buffered bytes for a 300-byte request return 100 and the other
		// 200 wait for a later call.
		return readBytes + read(buffer, offset + readBytes, readLength - readBytes);
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public void close() throws FbxRtspPlaybackException {
		// Stops the handler thread first, dropping queued posts such as the next keepalive, then
		// sends TEARDOWN with the session if open got as far as connecting.
		synchronized (lock) {
			Log.d("ACME", "Closing!");
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler.getLooper().quitSafely();
			}
			// uri is set only after the control socket connects, so null means there is nothing to
			// tear down.
			if (uri == null) {
				Log.d("ACME", "Closing before opening?!?");
				return;
			}

			String session;
			synchronized (lock) {
				session = this.session;
			}
			Map<String, String> h = new HashMap<String, String>();
			h.put("Session", session);
			// A failed TEARDOWN is held and thrown only after the sockets are closed.
			FbxRtspPlaybackException teardownError = null;
			try {
				sendRequest("TEARDOWN", uri.toString(), h);
				readResponse();
			} catch (FbxRtspPlaybackException e) {
				teardownError = e;
			}

			// Marked broken before the sockets close, so a read that waits on lock or starts later
			// gets lastError or -1 instead of a closed socket.
			markBroken();

			if (controlSocket != null) {
				try {
					controlSocket.close();
				} catch (IOException e) {
					throw toRtspException(e);
				}
				controlSocket = null;
			}
			if (dataSocket != null) {
				try {
					dataSocket.close();
				} catch (IOException e) {
					throw toRtspException(e);
				}
				dataSocket = null;
			}
			if (teardownError != null)
				throw teardownError;
		}
	}

	/**
	 * Sends OPTIONS with the session and, after a 200 reply, posts itself again 10000 ms later; a
	 * failed exchange stops the repeats and a broken source sends nothing.
	 */
	public final Runnable keepAliveTask = new Runnable() {
		@Override
		public void run() {
			Log.d("ACME", "Hello from keepalive!");
			String session;
			synchronized (lock) {
				if (broken) return;
				session = FbxRtspDataSource.this.session;
			}
			Map<String, String> h = new HashMap<String, String>();
			h.put("Session", session);
			try {
				// Holds lock across request and reply so they can't interleave with close, which
				// sends TEARDOWN under the same lock.
				synchronized (lock) {
					if (broken) return;
					sendRequest("OPTIONS", uri.toString(), h);
					readResponse();
				}
				handler.postDelayed(this, 10000);
			} catch (FbxRtspPlaybackException e) {
				e.printStackTrace();
			}
		}
	};
}
