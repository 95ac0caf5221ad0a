/*
 * Creates the Intents that open the app's screens. Each factory picks the target activity class
 * and puts its arguments as extras under fixed string keys, which the receiving activity must read
 * back under the same keys.
 */
package app.launch

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.ui.WebviewActivity
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError

/**
 * The app's screen intents.
 */
class AppIntents {
    companion object {
        @JvmStatic
        fun webviewIntent(context: Context?, url: String): Intent {
            val intent: Intent = Intent(context, WebviewActivity::class.java).putExtra("URL", url)
            return intent
        }

        @JvmStatic
        fun createApiErrorIntent(context: Context?, apiException: ApiException): Intent {
            // The two error factories open the same ErrorActivity but put their payloads under
            // different keys (API_EXCEPTION_KEY here, OQEE_ERROR_KEY below).
            val intent: Intent = Intent(context, ErrorActivity::class.java).putExtra("API_EXCEPTION_KEY", apiException)
            return intent
        }

        @JvmStatic
        fun createErrorIntent(context: Context?, oqeeError: OqeeError, showLottie: Boolean): Intent {
            // The showLottie flag goes along with the error under its own key.
            val intent: Intent = Intent(context, ErrorActivity::class.java).putExtra("OQEE_ERROR_KEY", oqeeError)
                .putExtra("OQEE_LOTTIE_KEY", showLottie)
            return intent
        }

        @JvmStatic
        fun multiProgramIntent(
            context: Context,
            collectionId: String?,
            replayCollectionId: String?,
            contentId: String?,
            defaultsMask: Int
        ): Intent {
            // Bits 2, 4 and 8 of the mask mark arguments left at their default of null.
            val collection = if ((defaultsMask and 2) != 0) null else collectionId
            // Example: a mask of 6 nulls collectionId and replayCollectionId but keeps contentId;
            // bit 1 has no effect.
            val replayCollection = if ((defaultsMask and 4) != 0) null else replayCollectionId
            val content = if ((defaultsMask and 8) != 0) null else contentId
            // All three keys are always put, even when their value is null.
            val intent: Intent = Intent(context, MultiProgramActivity::class.java).putExtra("COLLECTION_ID_KEY", collection)
                .putExtra("REPLAY_COLLECTION_ID_KEY", replayCollection).putExtra("CONTENT_ID_KEY", content)
            return intent
        }

        /**
         * Opens ProgramActivity by DIFFUSION_ID. createReplayIntent opens the same activity under
         * REPLAY_ID instead.
         */
        @JvmStatic
        fun createProgramIntent(context: Context, diffusionId: String): Intent =
            Intent(context, ProgramActivity::class.java).putExtra("DIFFUSION_ID", diffusionId)

        /**
         * value and parentValue are nullable, so a missing flag is stored as null rather than
         * false. fromResumable defaults to false and parentValue to null.
         */
        @JvmStatic
        fun createReplayIntent(context: Context?, replayId: String, value: Boolean?, parentValue: Boolean? = null, fromResumable: Boolean = false): Intent =
            Intent(context, ProgramActivity::class.java)
                .putExtra("REPLAY_ID", replayId)
                .putExtra("FROM_RESUMABLE_CATEGORY", fromResumable)
                .putExtra("NEED_PARENTAL_CODE_KEY", value)
                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentValue)

        /**
         * Passes the channel id under CHANNEL_ID_KEY.
         */
        @JvmStatic
        fun createSeeOffersIntent(context: Context, channelId: String): Intent =
            Intent(context, SeeOffersActivity::class.java).putExtra("CHANNEL_ID_KEY", channelId)
    }
}
