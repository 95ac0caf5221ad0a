package headers

/** The core client's name for the interceptor that sends the app's User-Agent. */
typealias HeaderInterceptor = http.UserAgentInterceptor
