/*
 * Starts HomeJobService when its broadcast arrives, logging each call.
 */
package net.soldenia.androidtv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import net.soldenia.androidtv.jobservice.HomeJobService

/**
 * Schedules the home job when the broadcast is received
 */
class RunOnInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("RunOnInstallReceiver", "onReceive")
        // Without a context the service cannot be started, so the call just returns.
        context ?: return
        HomeJobService.startService(context)
    }
}
