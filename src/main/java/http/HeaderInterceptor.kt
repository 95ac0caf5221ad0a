package http

/** The player client's name for the interceptor that sends the app's User-Agent. */
typealias HeaderInterceptor = UserAgentInterceptor
