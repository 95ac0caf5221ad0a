package app.zipline.bridge

import kotlinx.coroutines.flow.Flow

/**
 * A [ZiplineFlowService] that either collects a local [Flow] into the remote collector, or
 * forwards each call to a [ZiplineCallHandler] on the other side of the bridge.
 */
@Suppress("UNCHECKED_CAST")
class ZiplineFunctionAdapter<T> : ZiplineFlowService<T> {
    /**
     * kind 0 holds a local Flow in target and 1 holds a ZiplineCallHandler. Every member
     * dispatches on it, and any nonzero kind takes the handler branch.
     */
    private val kind: Int
    private val target: Any

    constructor(callHandler: ZiplineCallHandler) {
        kind = 1
        target = callHandler
    }

    constructor(flow: Flow<T>) {
        kind = 0
        target = flow
    }

    private fun doNothing() {}

    override suspend fun emitAll(collector: ZiplineFlowCollector<T>) {
        when (kind) {
            // The collector is closed even when collection throws or is cancelled, so the far side
            // always sees the stream end.
            0 -> try {
                (target as Flow<T>).collect(ForwardingCollector(collector, 0))
            } finally {
                collector.close()
            }
            else -> (target as ZiplineCallHandler).callSuspending(this, arrayOf<Any?>(collector)) as Unit
        }
    }

    override fun close() {
        when (kind) {
            0 -> {}
            else -> (target as ZiplineCallHandler).call(this, 1, arrayOf<Any?>()) as Unit
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> (target as Flow<T>).toString()
            else -> super.toString()
        }
    }
}
