package net.soldenia.androidtv.ui

import android.app.Application
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The legal notice opens in the web screen: its binding is inflated and shown, and the page is loaded (the bind form found no view). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebviewActivityTest {
    @Test
    fun theLegalNoticeIsLoadedInTheShownWebView() {
        val url = "https://portal.example/legal/index.html"
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, WebviewActivity.createIntent(ApplicationProvider.getApplicationContext(), url)).setup().get()

        val shown = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(shown).lastLoadedUrl)
    }
}
