/*
 * Splash screen state; uiDone decides whether postEvent publishes event or holds it.
 */
package app.startup

import com.airbnb.lottie.RenderMode

data class UiState(
    val uiDone: Boolean,
    val event: StartupDestination?,
    val animationRenderMode: RenderMode,
)
