/*
 * Lets a Flow cross the bridge by sending it as a flow service and rebuilding a Flow from the
 * service received on the other side.
 */
package app.zipline.bridge

import app.zipline.serializers.ZiplineServiceSerializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Sends a [Flow] across the bridge as a [ZiplineFlowService]. */
class FlowServiceSerializer<T>(
    private val serviceSerializer: ZiplineServiceSerializer<ZiplineFlowService<T>>,
) : KSerializer<Flow<T>> {

    override val descriptor: SerialDescriptor = serviceSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Flow<T>) {
        // The local flow is wrapped in ZiplineFunctionAdapter, whose emitAll collects it into the
        // remote collector.
        encoder.encodeSerializableValue(serviceSerializer, ZiplineFunctionAdapter(value))
    }

    override fun deserialize(decoder: Decoder): Flow<T> {
        val flowService = decoder.decodeSerializableValue(serviceSerializer)
        // The returned flow is cold. Each collection calls emitAll on the decoded service, sends
        // every emitted value into the channel, and completes when emitAll returns; close does
        // nothing here.
        return channelFlow {
            val scope = this
            flowService.emitAll(object : ZiplineFlowCollector<T> {
                override suspend fun emit(value: T) {
                    scope.send(value)
                }

                override fun close() {}
            })
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is FlowServiceSerializer<*> &&
                other.serviceSerializer == serviceSerializer
    }

    override fun hashCode(): Int = serviceSerializer.hashCode()
}
