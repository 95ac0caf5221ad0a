package net.soldenia.androidtv.ui.splash.whatsnew

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the what's-new pages passed under "ARG_DATA"; without them it returns result 58 and
 * closes.
 */
@AndroidEntryPoint
class WhatsNewActivity : BaseActivity() {

    // The content is ComposeLambda's kind 29 (every kind above 28) as an ordinary composable.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WhatsNewScreen(this) }
    }
}
