/*
 * Turns lifecycle callbacks into two caller-supplied actions: onStart logs and runs onForeground,
 * and onStop logs and runs onBackground. The other overrides only defer to the default
 * implementations. The class holds no state, so how often each action fires depends entirely on
 * the owner it is registered with.
 */
package net.soldenia.stats

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ApplicationLifecycleObserver(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.i(TAG, "[onAppWentIntoForeground]")
        onForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.i(TAG, "[onAppWentIntoBackground]")
        onBackground()
    }

    private companion object {
        const val TAG = "ApplicationLifecycleObserver"
    }

}
