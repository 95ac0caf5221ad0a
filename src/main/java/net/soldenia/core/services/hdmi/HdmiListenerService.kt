package net.soldenia.core.services.hdmi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Follows the HDMI_AUDIO_PLUG broadcast while [hdmiReceiver] is registered, and publishes each
 * plug change on [isHdmiPlugged]. Only changes after registration are published.
 */
class HdmiListenerService(context: Context) : ContextWrapper(context) {
    private val plugged = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val isHdmiPlugged: SharedFlow<Boolean> = plugged

    val hdmiReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            plugged.tryEmit(isPlugged(intent))
        }
    }

    companion object {
        private const val TAG = "HdmiListenerService"

        private fun isPlugged(intent: Intent?): Boolean =
            intent?.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1

        /** Logs each HDMI plug change the application receives. */
        val hdmiAudioReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Log.i(TAG, "HDMI audio plugged: ${isPlugged(intent)}")
            }
        }
    }
}
