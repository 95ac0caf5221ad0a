// Stand-in for the audience measurement SDK (com.nielsen.app.sdk), which no registry serves: only the members
// the app calls. It measures and sends nothing; each call is accepted and dropped.
package com.nielsen.app.sdk

import android.content.Context
import org.json.JSONObject

fun interface IAppNotifier {
    fun onAppSdkEvent(timestamp: Long, code: Int, description: String?)
}

class AppSdk(context: Context, config: JSONObject, notifier: IAppNotifier?) {
    fun userOptOut(url: String) = Unit

    fun play(channelInfo: JSONObject) = Unit

    fun loadMetadata(metadata: JSONObject) = Unit

    fun setPlayheadPosition(position: Long) = Unit

    fun stop() = Unit

    fun end() = Unit

    fun close() = Unit
}
