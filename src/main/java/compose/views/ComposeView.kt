/*
 * Routes Compose's Content() to renderContent(), so a subclass supplies its UI only through
 * renderContent.
 */
package compose.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

/**
 * A Compose-backed View whose content is renderContent().
 */
abstract class ComposeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BaseComposeView(context, attrs, defStyleAttr) {

    @Composable
    abstract fun renderContent()

    /**
     * Final, so no subclass can bypass renderContent.
     */
    @Composable
    final override fun Content() {
        renderContent()
    }
}
