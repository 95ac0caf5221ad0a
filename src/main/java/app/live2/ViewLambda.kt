package app.live2

import net.soldenia.uicomponenttv.ui.interoperability.MosaicTopBarComposeView

/**
 * Click callback of a view's compose content; kind picks the action. Kind 17, the mosaic top bar
 * button, runs the bar's onBtnClicked. No other kind is used.
 */
class ViewLambda(
    private val view: MosaicTopBarComposeView,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> view.onBtnClicked()
        }
    }
}
