package app.zipline.bridge

import app.zipline.ZiplineService
import app.zipline.serializers.ZiplineServiceSerializer
import kotlinx.serialization.KSerializer

/**
 * Dispatches a bridged call: [kind] 0 emits into a collector, 1 collects a flow service and
 * any other value collects a state flow service.
 */
@Suppress("UNCHECKED_CAST")
class ServiceFunction(
    serviceName: String,
    functionName: String,
    args: List<KSerializer<*>>,
    returnType: KSerializer<*>,
    serviceSerializer: ZiplineServiceSerializer<*>,
    private val kind: Int,
) : ServiceFunctionBase(serviceName, functionName, args, returnType, serviceSerializer) {

    /**
     * Only args[0] is read, and an empty list throws IndexOutOfBoundsException. Any kind other
     * than 0 or 1 casts to ZiplineStateFlowService, so a mismatched kind fails with
     * ClassCastException.
     */
    override suspend fun callFunction(service: ZiplineService, args: List<*>): Any? =
        when (kind) {
            0 -> (service as ZiplineFlowCollector<Any?>).emit(args[0])
            1 -> (service as ZiplineFlowService<Any?>).emitAll(
                collector = args[0] as ZiplineFlowCollector<Any?>
            )
            else -> (service as ZiplineStateFlowService<Any?>).emitAll(
                collector = args[0] as ZiplineFlowCollector<Any?>
            )
        }
}
