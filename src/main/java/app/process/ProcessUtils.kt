/*
 * Filters log output by level under one tag, and builds records describing this app's processes.
 * getAppProcesses lists running processes that share the app's uid, and getCurrentProcessDetails
 * picks the one whose pid matches this process. When no running entry matches, it makes a record
 * from the pid and a name read by API level. Records are filled through a NoAction builder whose
 * setMask bits are raised alongside the primitive fields before build(). The class holds no
 * fields, so its instances behave alike.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import app.ui.support.LivePlayerViewModel
import app.ui.support.LivePlayerViewModelImpl
import app.ui.support.NoAction

class ProcessUtils {
    fun logDebug(msg: String) {
        // Level 3 is Log.DEBUG, which is below INFO, so output depends on Log.isLoggable for the
        // tag.
        if (isLoggable(3)) {
            Log.d(TAG, msg, null)
        }
    }

    fun logVerbose(msg: String) {
        if (isLoggable(2)) {
            Log.v(TAG, msg, null)
        }
    }

    fun logWarning(msg: String, e: Exception) {
        // Level 5 is Log.WARN, which passes the INFO check, so warnings are always written.
        if (isLoggable(5)) {
            Log.w(TAG, msg, e)
        }
    }

    // Levels from INFO up are always logged.
    fun isLoggable(level: Int): Boolean {
        return INFO <= level || Log.isLoggable(TAG, level)
    }

    companion object {
        private const val INFO = 4
        private const val TAG = "FirebaseCrashlytics"

        val instance: ProcessUtils = ProcessUtils()
        /**
         * A second separate instance; with no state in the class it behaves the same as instance.
         */
        val secondaryInstance: ProcessUtils = ProcessUtils()
    }

    fun createProcessDetails(processName: String, pid: Int, importance: Int = 0): LivePlayerViewModelImpl {
        val builder = NoAction()
        builder.processName = processName
        builder.pid = pid
        // Each bit of setMask records a primitive field as set.
        builder.setMask = (builder.setMask.toInt() or 1).toByte()
        builder.importance = importance
        // Records built here are never marked as the default process, and their importance is 0
        // unless given.
        builder.isDefaultProcess = false
        builder.setMask = (builder.setMask.toInt() or 2 or 4).toByte()
        return builder.build()
    }

    fun getAppProcesses(context: Context): ArrayList<LivePlayerViewModel> {
        val uid: Int = context.applicationInfo.uid
        val currentProcessName: String? = context.applicationInfo.processName
        // A missing activity service or a null process list becomes an empty list, which makes the
        // result empty as well.
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo?> =
            (context.getSystemService("activity") as? ActivityManager)?.getRunningAppProcesses()
                ?: emptyList()
        val sameUidProcesses = ArrayList<ActivityManager.RunningAppProcessInfo>()
        for (next in runningAppProcesses.filterNotNull()) {
            // Only processes running under this app's uid are kept.
            if (next.uid == uid) {
                sameUidProcesses.add(next)
            }
        }
        val result = ArrayList<LivePlayerViewModel>(sameUidProcesses.size)
        for (runningAppProcessInfo in sameUidProcesses) {
            val builder = NoAction()
            // A process entry without a name aborts the whole listing with NullPointerException,
            // and no caller here catches it.
            val processName: String =
                runningAppProcessInfo.processName ?: throw NullPointerException("Null processName")
            builder.processName = processName
            builder.pid = runningAppProcessInfo.pid
            builder.setMask = (builder.setMask.toInt() or 1).toByte()
            builder.importance = runningAppProcessInfo.importance
            builder.setMask = (builder.setMask.toInt() or 2).toByte()
            // True only for the process whose name equals the app's default process name from
            // applicationInfo.
            builder.isDefaultProcess = processName == currentProcessName
            builder.setMask = (builder.setMask.toInt() or 4).toByte()
            result.add(builder.build())
        }
        return result
    }

    fun getCurrentProcessDetails(context: Context): LivePlayerViewModel {
        val myPid: Int = Process.myPid()
        var found: LivePlayerViewModel? = null
        val iterator: Iterator<LivePlayerViewModel> = getAppProcesses(context).iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val next = iterator.next()
            // The cast holds because every record comes from builder.build(), which is typed
            // LivePlayerViewModelImpl, and the first pid match wins.
            if ((next as LivePlayerViewModelImpl).pid == myPid) {
                found = next
                break
            }
        }
        val details = found ?: run {
            val processName: String
            val sdkInt = Build.VERSION.SDK_INT
            // The fallback name depends on API level: above 33 it comes from
            // Process.myProcessName, from 28 to 33 from Application.getProcessName, and below 28
            // it is empty.
            processName = if (sdkInt > 33) {
                Process.myProcessName()
            } else {
                if (sdkInt < 28) {
                    ""
                } else {
                    Application.getProcessName() ?: ""
                }
            }
            createProcessDetails(processName, myPid)
        }
        return details
    }
}
