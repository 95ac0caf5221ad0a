package app.home2

import net.soldenia.core.repository.model.SplashscreenData

/** What the partner splash shows: [data] while the splash is up, null while it is hidden. */
data class SplashState(val data: SplashscreenData?)
