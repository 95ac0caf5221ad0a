package net.soldenia.androidtv.ui.splash.newsletter

import android.os.Bundle
import androidx.activity.compose.setContent
import activity.HostActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsletterActivity : HostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen is a Compose tree, with no layout or fragments.
        setContent { app.newsletter.NewsletterScreen() }
    }
}
