package server

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.interceptor.CustomHostInterceptor

/**
 * One API-server stand-in for the tests that go through the app's own API clients: those clients are built once per
 * process (per Robolectric sandbox) and keep the address they were built with.
 */
object SharedStandIn {
    val server by lazy {
        ApiStandIn().start().also {
            RetrofitClient.initForTesting(CustomHostInterceptor(it.url("/").toString()), "androidtv", "oqeeoa")
        }
    }
}
