package net.soldenia.androidtv.ui.splash.newsletter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsletterActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen is a Compose tree, with no layout or fragments.
        setContent { app.newsletter.NewsletterScreen() }
    }
}
