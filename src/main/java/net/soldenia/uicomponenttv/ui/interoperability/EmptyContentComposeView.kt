package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import app.badge2.TextButton
import androidx.compose.ui.res.stringResource
import app.badge2.AdaptiveMediumSize
import compose.views.MessageComposeView

/**
 * An empty content compose view is a [MessageComposeView] but with a retry button on it
 */
class EmptyContentComposeView(context: Context, attrs: AttributeSet) : MessageComposeView(context, attrs) {

    /**
     * The retry button is drawn only when onRetry is set. With no handler the body stays empty.
     */
    @Composable
    override fun renderBody() {
        getOnRetry()?.also { onRetry ->
            TextButton(
                onClick = { onRetry() },
                text = stringResource(2131952053),
                size = AdaptiveMediumSize.instance,
            )
        }
    }
}
