/*
 * Calls provide on the given provider; a null provider does nothing.
 */
package app.evlevel.signature

import app.flow.RequestProvider

suspend fun runSuspend(service: RequestProvider?) {
    service?.run { provide() }
}
