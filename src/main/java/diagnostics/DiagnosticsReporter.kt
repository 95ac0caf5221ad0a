package diagnostics

/** Where the player's diagnostics send what must reach the backend: OTT fallbacks and fatal errors. */
interface DiagnosticsReporter {
    fun reportFallbackToOtt(streamId: String, fallbackReason: String)

    fun reportFatalError(errorCode: Int, throwable: Throwable, player: String, streamId: String, diagnostics: String)
}
