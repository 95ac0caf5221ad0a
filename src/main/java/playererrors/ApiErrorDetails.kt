package playererrors

/** What the ad server's error body tells beyond its code and message. */
sealed class ApiErrorDetails

/** The channel has no ad replacement; the server may be asked again after [retryAfterSeconds]. */
class ChannelNotSupportedError(val retryAfterSeconds: Long) : ApiErrorDetails() {
    override fun toString(): String = "ChannelNotSupportedError(retryAfterSeconds=$retryAfterSeconds)"
}

/** An error body with no details the client acts on. */
class GenericError private constructor() : ApiErrorDetails() {
    override fun toString(): String = "GenericError"

    companion object {
        val instance = GenericError()
    }
}
