package app.zipline.bridge

import kotlinx.coroutines.CoroutineScope

/** Runs an inbound call against its bound service, capturing any failure in the [Result]. */
class ZiplineCallCoroutine(
    private val call: ZiplineCall,
    private val function: ServiceFunctionBase,
    private val binding: ZiplineServiceBinding,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        val args = call.args
        // runCatching also catches CancellationException, so a cancelled call becomes a failed
        // Result instead of propagating.
        return runCatching {
            function.callFunction(binding.service, args)
        }
    }
}
