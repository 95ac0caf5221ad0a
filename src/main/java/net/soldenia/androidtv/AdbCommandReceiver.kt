/*
 * Acts only when the debug menu preference is on and the cmd extra is changeServer; any other cmd
 * is ignored. The serverUrl extra is turned into a URL, stored when it differs from the current
 * one, and followed by an app restart.
 */
package net.soldenia.androidtv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.di.RestartAppCoroutine
import kotlinx.coroutines.runBlocking
import net.soldenia.core.services.SharedPrefService

/**
 * [BroadcastReceiver] handling debug commands sent over ADB, such as switching the API server.
 */
class AdbCommandReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "AdbCommandReceiver"

        // command keys
        private const val EXTRA_CMD = "cmd"
        private const val EXTRA_SERVER_URL = "serverUrl"

        // command values
        private const val CMD_VALUE_CHANGE_SERVER = "changeServer"

        // serverUrl values
        private const val SERVER_URL_VALUE_DEV = "dev"
        private const val SERVER_URL_VALUE_PROD = "prod"
        private const val SERVER_URL_VALUE_DEFAULT = "default"

        private const val DEV_URL = "https://api-dev.media.example/"
        private const val PROD_URL = "https://api.media.example/"
        private const val DEFAULT_URL = PROD_URL
    }

    // region Lifecycle

    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG, "New ADB command received")
        if (!SharedPrefService.readShowDebugMenu(false)) {
            Log.w(TAG, "Debug mode disabled")
            return
        }
        when (intent.getStringExtra(EXTRA_CMD)) {
            CMD_VALUE_CHANGE_SERVER -> {
                // A missing or blank extra becomes null. dev, prod and default map to fixed URLs,
                // and any other text, such as a full https address, is used unchanged.
                var serverUrl = intent.getStringExtra(EXTRA_SERVER_URL)
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        when (it) {
                            SERVER_URL_VALUE_DEV -> DEV_URL
                            SERVER_URL_VALUE_PROD -> PROD_URL
                            SERVER_URL_VALUE_DEFAULT -> DEFAULT_URL
                            else -> it
                        }
                    }
                if (serverUrl == null) {
                    Log.e(TAG, "The $EXTRA_SERVER_URL is missing")
                    return
                }
                // Picking default, which equals the prod URL, stores null rather than that URL.
                if (serverUrl != SharedPrefService.readCustomApiUrl()) {
                    SharedPrefService.writeCustomApiUrl(
                        if (serverUrl == DEFAULT_URL) null else serverUrl
                    )
                    // runBlocking keeps onReceive on its thread until the restart coroutine
                    // completes. This runs only when the requested URL differs from the stored
                    // one.
                    runBlocking(block = RestartAppCoroutine(context))
                }
            }
        }
    }

    // endregion
}
