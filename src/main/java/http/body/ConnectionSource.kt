package http.body

import connection.PooledConnection
import java.io.IOException
import stream.BufferedDataSource
import stream.DataBuffer
import stream.DataSource
import stream.DelegatingTimeout
import stream.IoTimeout

/**
 * Base body source that releases its timeout and marks the codec closed once the body is fully
 * read, and drops the connection when reading fails.
 */
abstract class ConnectionSource(val connection2: HttpStreamCodec) : DataSource {
	val timeout = DelegatingTimeout((this.connection2.source as BufferedDataSource).source.timeout())
	var closed = false

	final override fun timeout(): IoTimeout {
		return timeout
	}

	/**
	 * On an I/O error the connection takes no new exchanges and the source is finished before the
	 * error is rethrown.
	 */
	override fun read(sink: DataBuffer, byteCount: Long): Long {
		return try {
			(this.connection2.source as BufferedDataSource).read(sink, byteCount)
		} catch (e: IOException) {
			(this.connection2.connection as PooledConnection).noNewExchanges()
			finishSource()
			throw e
		}
	}

	fun finishSource() {
		// Finishing again in state 6 does nothing; any state other than 5 or 6 throws
		// IllegalStateException.
		if (connection2.state == 6) {
			return
		} else if (connection2.state != 5) {
			throw IllegalStateException("state: ${connection2.state}")
		}

		// Detach the timeout so it no longer affects the underlying stream.
		val delegate = timeout.delegate
		// The delegate is swapped to NONE before its deadline and timeout are cleared.
		timeout.delegate = IoTimeout.NONE
		delegate.clearDeadline()
		delegate.clearTimeout()
		connection2.state = 6
	}
}
