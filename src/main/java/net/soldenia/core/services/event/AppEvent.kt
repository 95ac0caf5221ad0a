/*
 * Closed set of app-wide events: four payload-free singletons, plus ApiException carrying a code
 * and optional extras.
 */
package net.soldenia.core.services.event

sealed interface AppEvent {
    data object LoginError : AppEvent
    data object ProfileError : AppEvent
    data object TokenRefreshError : AppEvent
    data object IncompatibleError : AppEvent
    data class ApiException(
        val code: String,
        val extras: Map<String, String>? = null,
    ) : AppEvent
}
