package net.soldenia.androidtv.ui.splash.whatsnew

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.player.ComposeLambda
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the what's-new pages passed under "ARG_DATA"; without them it returns result 58 and
 * closes.
 */
@AndroidEntryPoint
class WhatsNewActivity : BaseActivity() {

    // ComposeLambda kinds above 28 are this screen's content, written as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposeLambda(this, 29) as @Composable () -> Unit)
    }
}
