package app.collectors

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that app.player4.FlowCollectorAdapter collects its upstream through. The
 * [kind] form (1: the live session's channels, 2: the on-demand session's next content,
 * 3: the others) passes each value on as it comes: no file gives a mapping of its own for
 * these. The fold form folds each value into [accumulator] through [operation] and emits the
 * new accumulated value.
 */
class ForwardingCollector private constructor(
    private val downstream: FlowCollector<Any?>,
    private val accumulator: Ref.ObjectRef<Any?>?,
    private val operation: (suspend (Any?, Any?) -> Any?)?,
) : FlowCollector<Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(downstream: FlowCollector<Any?>, owner: Any?, helper: Any?, kind: Int) :
        this(downstream, null, null)

    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        operation: suspend (Any?, Any?) -> Any?,
        downstream: FlowCollector<Any?>,
    ) : this(downstream, accumulator, operation)

    override suspend fun emit(value: Any?) {
        val accumulator = accumulator ?: return downstream.emit(value)
        accumulator.element = operation!!(accumulator.element, value)
        downstream.emit(accumulator.element)
    }
}
