/*
 * A single Flow whose collect behaviour is picked by an integer kind, with upstream, other and
 * transform stored untyped and cast back inside the matching branch. Kinds 0 to 2 collect the
 * upstream into a ForwardingCollector built from that kind's arguments. Kind 3 emits a seed and
 * then folds another flow into it, and any other kind combines two flows through a transform. Each
 * kind must therefore be built with arguments of the types its branch casts them to.
 */
package app.player4

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

import app.collectors.ForwardingCollector
import app.player7.PlayerController
import net.soldenia.core.services.ChannelEpgService

internal class FlowCollectorAdapter private constructor(
    private val kind: Int,
    private val upstream: Any?,
    private val other: Any?,
    private val transform: Any?,
) : Flow<Any?> {
    /**
     * Lets the caller choose any kind, so the arguments must match what that kind's branch casts
     * them to.
     */
    constructor(upstream: Flow<Any?>, other: Any?, transform: Any?, kind: Int) :
        this(kind, upstream, other, transform)

    /**
     * Fixes kind 4, which reaches the else branch and combines the two flows.
     */
    constructor(upstream: Flow<Any?>, other: Flow<Any?>, transform: suspend (Any?, Any?) -> Any?) :
        this(4, upstream, other, transform)

    /**
     * Fixes kind 3 and stores the initial value in the upstream slot, where that branch reads it
     * as the seed.
     */
    constructor(initial: Any?, other: Flow<Any?>, operation: suspend (Any?, Any?) -> Any?) :
        this(3, initial, other, operation)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val upstream = upstream as StateFlow<Any?>
                // Each of the first three branches hands ForwardingCollector a different trailing
                // number, 1, 2 or 3, along with that kind's cast arguments.
                upstream.collect(
                    ForwardingCollector(collector, other as LivePlayerViewModel, transform as ChannelEpgService, 1)
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val upstream = upstream as Flow<Any?>
                upstream.collect(
                    ForwardingCollector(collector, other as PlayerController, transform as VodHandler, 2)
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val upstream = upstream as Flow<Any?>
                upstream.collect(ForwardingCollector(collector, other, transform, 3))
            }
            3 -> {
                // Emits the initial value first, then keeps folding each value of the other flow into it.
                val accumulator = Ref.ObjectRef<Any?>()
                // The seed is emitted before other is collected, so a collector always sees it
                // first, even if other never emits.
                accumulator.element = upstream
                collector.emit(accumulator.element)
                @Suppress("UNCHECKED_CAST")
                val other = other as Flow<Any?>
                @Suppress("UNCHECKED_CAST")
                val operation = transform as suspend (Any?, Any?) -> Any?
                other.collect(ForwardingCollector(accumulator, operation, collector))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val upstream = upstream as Flow<Any?>
                @Suppress("UNCHECKED_CAST")
                val other = other as Flow<Any?>
                @Suppress("UNCHECKED_CAST")
                val transform = transform as suspend (Any?, Any?) -> Any?
                combine(upstream, other, transform).collect(collector)
            }
        }
    }
}
