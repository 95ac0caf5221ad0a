package app.permission

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import app.coroutine.CoroutineScopeHolder
import net.soldenia.core.repository.AppContextHolder

/**
 * A screen's permission step, run in its presenter's scope: [checkPermissions] asks [request]
 * either to go on (the permission is held) or to ask for it; the permission screen's answer comes
 * back through [onScanResult], the next screen's through [onSettingsResult].
 */
abstract class PermissionRequest : CoroutineScopeHolder() {

    /** Goes on when the permission is held, else asks for it. */
    open fun request(context: Context) {}

    fun checkPermissions() {
        request(AppContextHolder.getApp())
    }

    /** The permission was asked for: once granted, the step goes on. */
    open fun onScanResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            checkPermissions()
        }
    }

    /** The screen opened after the permission came back; nothing more to ask. */
    open fun onSettingsResult(result: ActivityResult) {}
}
