/*
 * Encodes the body as HTTP chunks. Each non-empty write becomes one chunk on the codec's buffered
 * sink: hex length, CRLF, data, CRLF. Close writes the terminating zero-size chunk once, detaches
 * the wrapped timeout and sets the codec state to 3.
 */
package http.body

import stream.BufferedDataSink
import stream.DataBuffer
import stream.DataSink
import stream.DelegatingTimeout
import stream.IoTimeout

/** A sink which applies the HTTP chunked encoding. */
class ChunkedSink(val connection: HttpStreamCodec) : DataSink {
	val timeout = DelegatingTimeout((connection.sink as BufferedDataSink).sink.timeout())
	var closed: Boolean = false

	override fun timeout(): IoTimeout {
		return timeout
	}

	override fun write(source: DataBuffer, byteCount: Long) {
		if (closed) throw IllegalStateException("closed")
		// Skipped because a zero-size chunk would end the body early.
		if (byteCount == 0L) return

		// Chunk header: the chunk size in hexadecimal.
		val headerSink = connection.sink as BufferedDataSink
		if (headerSink.closed) throw IllegalStateException("closed")
		// Example: a 300-byte write produces the header "12c".
		headerSink.buffer.writeHexadecimalUnsignedLong(byteCount)
		headerSink.emitCompleteSegments()
		val chunkSink = connection.sink as BufferedDataSink
		chunkSink.writeUtf8("\r\n")
		chunkSink.write(source, byteCount)
		chunkSink.writeUtf8("\r\n")
	}

	@Synchronized
	override fun flush() {
		if (closed) return
		(connection.sink as BufferedDataSink).flush()
	}

	@Synchronized
	override fun close() {
		if (closed) return
		closed = true
		(connection.sink as BufferedDataSink).writeUtf8("0\r\n\r\n")
		// Detach the timeout so it no longer affects the underlying stream.
		val delegate = timeout.delegate
		timeout.delegate = IoTimeout.NONE
		delegate.clearDeadline()
		delegate.clearTimeout()
		connection.state = 3
	}
}
