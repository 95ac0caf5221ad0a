package app.zipline.bridge

import app.player3.PlayerController
import app.player3.controls.updateOverlay
import app.player3.overlay.ControlsOverlay
import app.zipline.CallInfo
import app.zipline.ZiplineService
import app.zipline.json.decodeJson
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 decodes and resolves a call result, and kind 1 refreshes the player overlay. The five
 * slots hold different types per constructor.
 */
@Suppress("UNCHECKED_CAST")
class BridgeInvokeLambda : () -> Any? {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?

    constructor(
        callHandler: ZiplineCallHandler,
        serializer: CallResultSerializer,
        resultJson: String,
        service: ZiplineService,
        call: CallInfo,
        unit: Unit,
        context: ResultContext,
    ) {
        kind = 0
        first = callHandler
        second = serializer
        third = resultJson
        fourth = service
        fifth = context
    }

    constructor(
        controller: PlayerController,
        scope: CoroutineScope,
        firstState: androidx.compose.runtime.MutableState<*>,
        secondState: androidx.compose.runtime.MutableState<*>,
        thirdState: androidx.compose.runtime.MutableState<*>,
    ) {
        kind = 1
        first = controller
        second = scope
        third = firstState
        fourth = secondState
        fifth = thirdState
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val callHandler = first as ZiplineCallHandler
                val callCodec = callHandler.endpoint.callCodec
                val serializer = second as CallResultSerializer
                val resultJson = third as String
                val serviceNames = callCodec.decodedServiceNames as ArrayList<String>
                // Clearing first keeps names left from an earlier decode out of the list that is
                // passed on after this one.
                serviceNames.clear()
                // A decoded value with a null result throws NullPointerException.
                val result = decodeJson(callCodec.endpoint.json, serializer, resultJson).result!!
                p9.o.a1(serviceNames)
                val context = fifth as ResultContext
                // getOrThrow rethrows a failed resolution to the invoker instead of returning it.
                return callHandler.resolveResult(result, context).getOrThrow()
            }

            else -> {
                // Each call passes a new ControlsOverlay(true) with false as the last argument.
                val overlay = ControlsOverlay(true)
                updateOverlay(
                    first as PlayerController,
                    second as CoroutineScope,
                    third as androidx.compose.runtime.MutableState<*>,
                    fourth as androidx.compose.runtime.MutableState<*>,
                    fifth as androidx.compose.runtime.MutableState<*>,
                    overlay,
                    false,
                )
                return Unit
            }
        }
    }
}
