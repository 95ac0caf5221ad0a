/*
 * A view model event that carries splash screen data to onSplashScreen.
 */
package app.home2

import net.soldenia.core.repository.model.SplashscreenData

data class SplashScreen(val data: SplashscreenData): VodProviderEvent()
