package app.zipline.bridge

import app.ui.lists.ListItemKeys
import app.ui.tiles.TileRowContent
import app.zipline.CallInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.isActive

/**
 * The five slots are cast to different types for each kind, so constructor arguments must match
 * the kind they are used with.
 */
@Suppress("UNCHECKED_CAST")
class BridgeCallbackLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val name = (first as CallTarget).name
                val binding = second as ZiplineServiceBinding
                // The name is removed from the endpoint whether the call succeeded or failed. A
                // null name has no entry to remove.
                if (name != null) {
                    binding.endpoint.remove(name)
                }

                val deferred = third as Deferred<Result<Any?>>
                // This must run only after the deferred completes, or getCompleted throws. A
                // failure, including cancellation, becomes Result.failure.
                val exception = deferred.getCompletionExceptionOrNull()
                val result = if (exception != null) {
                    Result.failure(exception)
                } else {
                    deferred.getCompleted()
                }

                // Once the endpoint scope is no longer active, the result is dropped and the
                // callback is never invoked.
                if (binding.endpoint.scope.isActive) {
                    val callCodec = binding.endpoint.callCodec
                    // The listener is installed before success or failure is reported.
                    callCodec.callbackListener = BridgeEffectLambda(binding, fifth as CallInfo, result, 0)
                    val callback = fourth as ResultCallback
                    if (result.isFailure) {
                        callback.failure(result.exceptionOrNull()!!)
                    } else {
                        callback.success(result.getOrNull())
                    }
                }
            }

            1 -> {
                val index = p1 as Int
                // The selection is cleared, and the two follow-up calls made, only when the flag
                // is false and something is selected. The index is forwarded in every case.
                if (!(second as androidx.compose.runtime.MutableState<Boolean>).value) {
                    val selection = third as androidx.compose.runtime.MutableState<Any?>
                    if (selection.value != null) {
                        selection.value = null
                        (fourth as () -> Unit).invoke()
                        (fifth as androidx.compose.ui.focus.FocusRequester).requestFocus()
                    }
                }
                (first as (Int) -> Unit).invoke(index)
            }

            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                // The number of entries declared on the scope is the size of items at call time.
                val items = first as List<*>
                scope.o(
                    items.size,
                    ListItemKeys(3, items),
                    k0.b_2(
                        -1091073711,
                        TileRowContent(
                            items,
                            second as List<*>,
                            third as (Any?) -> Unit,
                            fourth as (Any?) -> Unit,
                            fifth as androidx.compose.runtime.MutableIntState,
                        ),
                        true,
                    ),
                )
            }
        }
        return Unit
    }
}
