/*
 * Checks how FormattedImgUrl turns a template into an image URL. Paths get the API host, and %s is
 * filled with the size name h200, or with the tone without its '#'. Resource URLs, empty strings
 * and templates that %s formatting cannot fill are kept as they are.
 */
package net.soldenia.core.model

import android.app.Application
import app.auth.login.ImageSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormattedImgUrlTest {

    /**
     * Every case uses ImageSize.H200, whose name appears as "h200" in the results.
     */
    private fun url(imgUrl: String, tone: String? = null) = FormattedImgUrl(imgUrl, ImageSize.H200, tone).value

    @Test
    fun pathsGetTheApiHostAndTheSizeOrTone() {
        assertEquals("https://backend.example/img/h200/logo.png", url("/img/%s/logo.png"))
        // An absolute URL keeps its own host and only has %s filled.
        assertEquals("https://cdn.example/x/h200.png", url("https://cdn.example/x/%s.png"))
        // With a tone, "#ff8800" fills %s as "ff8800" instead of the size, and a path without a
        // leading slash also gets the host.
        assertEquals("https://backend.example/avatar_ff8800.png", url("avatar_%s.png", tone = "#ff8800"))
    }

    @Test
    fun resourcesEmptyAndUnformattableUrlsAreKept() {
        // An android.resource URL keeps its %s unfilled.
        assertEquals("android.resource://app/drawable/%s", url("android.resource://app/drawable/%s"))
        assertEquals("", url(""))
        // %d can't take the size name, so the resolved URL is kept as it is.
        assertEquals("https://backend.example/img/%d.png", url("/img/%d.png"))
    }
}
