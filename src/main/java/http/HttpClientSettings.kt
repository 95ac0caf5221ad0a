package http

/** The settings an okHttpClient block sets: dsl.OkHttpClientSettings under the name the player client uses. */
typealias HttpClientSettings = dsl.OkHttpClientSettings
