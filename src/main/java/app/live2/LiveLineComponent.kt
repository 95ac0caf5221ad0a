package app.live2

import net.soldenia.androidtv.ui.main.home.live.LiveLineView

/**
 * Entry point of the view component that injects a [LiveLineView]; the component implements it.
 */
interface LiveLineComponent {
    fun inject(view: LiveLineView)
}
