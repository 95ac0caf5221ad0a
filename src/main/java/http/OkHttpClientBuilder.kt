package http

/** The player error reporter's name for builders.OkHttpClientBuilder. */
typealias OkHttpClientBuilder = builders.OkHttpClientBuilder
