package app.blur

import app.flow.ResultCallback
import app.ui.base.MainFragment
import net.soldenia.core.model.FormattedImgUrl

/**
 * Hands a page's background picture to the main screen, which shows it blurred behind the page.
 */
class BackgroundBlurCallback(private val fragment: MainFragment<*>) : ResultCallback<FormattedImgUrl> {
    fun setBackgroundUrl(url: FormattedImgUrl?) {
        fragment.forwardToMain(url)
    }

    override fun onResult(value: FormattedImgUrl) = setBackgroundUrl(value)
}
