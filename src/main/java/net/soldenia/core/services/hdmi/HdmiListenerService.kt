package net.soldenia.core.services.hdmi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import media.HdmiState

/**
 * Follows the HDMI_AUDIO_PLUG broadcast while [hdmiReceiver] is registered, and publishes each
 * plug change on [isHdmiPlugged]. Only changes after registration are published. [isPlugged]
 * holds the last state received (unplugged until the first broadcast).
 */
class HdmiListenerService(context: Context) : ContextWrapper(context) {
    private val plugged = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val isHdmiPlugged: SharedFlow<Boolean> = plugged
    private val plugState = MutableStateFlow(false)
    val isPlugged: StateFlow<Boolean> = plugState
    /** [isPlugged] as an [HdmiState]: the current state first, then each change. */
    val hdmiState: Flow<HdmiState> = plugState.map { if (it) HdmiState.PLUGGED else HdmiState.UNPLUGGED }

    val hdmiReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state = isPlugged(intent)
            plugState.value = state
            plugged.tryEmit(state)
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
