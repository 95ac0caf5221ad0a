package analytics

/**
 * The media client's name for the interceptor that sends the app's User-Agent (here the
 * application id), as the other player client sends its client header in that place.
 */
typealias GaInterceptor = http.UserAgentInterceptor
