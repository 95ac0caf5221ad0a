/*
 * Reads a body of exactly bytesRemaining bytes and calls finishSource when the count reaches zero,
 * or at once for an empty body. An early end of stream stops new exchanges on the connection and
 * throws ProtocolException. Closing before the end tries to discard the rest and drops the
 * connection if that fails.
 */
package http.body

import connection.PooledConnection
import java.net.ProtocolException
import stream.DataBuffer
import util.StreamUtils

/** An HTTP body with a fixed length specified in advance. */
class FixedLengthSource(val connection: HttpStreamCodec, var bytesRemaining: Long) :
	ConnectionSource(connection) {
	init {
		if (bytesRemaining == 0L) {
			finishSource()
		}
	}

	override fun read(sink: DataBuffer, byteCount: Long): Long {
		require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
		if (closed) throw IllegalStateException("closed")
		if (bytesRemaining == 0L) return -1

		// Example: with 10 bytes left and 8192 requested, at most 10 bytes are read.
		val read = super.read(
			sink, minOf(bytesRemaining, byteCount))
		if (read == -1L) {
			(connection.connection as PooledConnection).noNewExchanges()
			val e = ProtocolException("unexpected end of stream")
			finishSource()
			throw e
		}

		bytesRemaining -= read
		if (bytesRemaining == 0L) {
			finishSource()
		}
		return read
	}

	override fun close() {
		if (closed) return

		if (bytesRemaining != 0L &&
			!StreamUtils.discard(this)
		) {
			(connection.connection as PooledConnection).noNewExchanges()
			finishSource()
		}

		closed = true
	}
}
