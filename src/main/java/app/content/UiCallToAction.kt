package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A call to action
 */
@Parcelize
data class UiCallToAction(
        /**
         * The static message of the call to action
         */
        val prefix: String,
        /**
         * The button text of the call to action to be cliked
         */
        val button: String,
        /**
         * The suffix call to action
         */
        val suffix: String?
) : Parcelable
