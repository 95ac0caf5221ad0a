package net.soldenia.core.model

import app.auth.login.ImageSize
import logging.Logger2
import java.io.Serializable
import java.net.URL
import java.util.Locale

// This class adds a few functionalities to the api's imgUrl properties:
// 1. Add the default api host if we just get a path
// 2. Allow us to use a tone that we can automatically insert in the URL
// 3. Force the ImageSize that we use
data class FormattedImgUrl(
    private val imgUrl: String,
    private val imageSize: ImageSize,
    private val tone: String? = null,
) : Serializable {

    val value: String = run {
        // Empty input gives an empty value, not the bare default host.
        if (imgUrl.isEmpty()) {
            Logger2.logError(TAG, "Given 'imgUrl' property is empty", Exception("Given 'imgUrl' property is empty"))
            return@run ""
        }

        // If we're already using an android resource skip every other step and just use the given URL
        if (imgUrl.startsWith("android.resource://")) {
            return@run imgUrl
        }

        var imgUrl = URL("https://backend.example/").run { URL(this, imgUrl) }.toString()

        // Use tone when given
        tone?.let {
            // Replaces every %s, so only the other placeholders are left for String.format.
            imgUrl = imgUrl.replace("%s", it.removePrefix("#"))
        }

        // Insert the image size into the imgUrl String
        try {
            // A fixed locale keeps the output the same on every device. If formatting throws, the
            // URL from the step above is kept.
            imgUrl = String.format(Locale.FRANCE, imgUrl, imageSize.value)
        } catch (e: Exception) {
            Logger2.logError(TAG, "failed to format imgUrl $imgUrl with ${imageSize.value}", e)
        }
        imgUrl
    }

    private companion object {
        const val TAG = "FormattedImgUrl"
    }
}
