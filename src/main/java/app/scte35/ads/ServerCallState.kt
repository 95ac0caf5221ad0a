package app.scte35.ads

import kotlinx.coroutines.Job

/**
 * State of the ad server call for one upid; [job] is the running call, null once its outcome is
 * recorded.
 */
data class ServerCallState(val state: CallResult, val job: Job?)

/** Outcome of an ad server call. */
sealed class CallResult

/** The call is asked for and not answered yet. */
data object CallPending : CallResult()

/** The server answered and the upid's ads were handed to the downloader. */
data object CallSucceeded : CallResult()

/** The call failed; [retries] is 1 when the upid may be asked again, 0 while its channel backs off. */
data class CallFailed(val retries: Int) : CallResult()
