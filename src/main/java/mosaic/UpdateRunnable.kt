/*
 * Runnable that does one of three jobs, chosen by type: 0 finishes a MosaicFragment grid update, 1
 * sets the app's notification delegate, and any other value finishes a ChannelsFragment grid
 * update. The Context constructor always uses type 1, and the fragment constructor takes the type
 * from the caller, so context and extra must match the branch that type selects.
 */
package mosaic

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import app.channel.ChannelsFragment
import com.google.android.gms.internal.measurement.B1_2
import completion.ResultCallback
import app.evlevel.signature.BindCoordinator
import dispatch.DispatchRunnable
import notifications.NotificationDelegateHelper
import tasks.TaskRunnable
import ui.BaseFragment

class UpdateRunnable private constructor(private val type: Int, private val flag: Boolean, private val context: Any?, private val extra: Any?) : Runnable {

    constructor(context: Context, flag: Boolean, callback: ResultCallback) : this(1, flag, context, callback)

    constructor(flag: Boolean, fragment: BaseFragment, items: List<*>, type: Int) : this(type, flag, fragment, items)

    override fun run() {
        // Same steps as the submitList callback in MosaicFragment.showItems: a true flag posts
        // TaskRunnable(5) with the items, false relaunches the view holder's hideRunnable.
        if (this.type == 0) {
            val mosaicFragment = this.context as MosaicFragment
            if (this.flag) {
                mosaicFragment.binding.gridView.post(TaskRunnable(5, extra as List<*>, mosaicFragment))
            } else {
                val adapter = mosaicFragment.mosaicItemAdapter
                val viewHolder = adapter.viewHolder
                if (viewHolder == null) return
                BindCoordinator.launchBind(true, viewHolder.hideRunnable, 800L)
            }
            return
        }
        // Every type except 0 and 1 lands here and casts context to ChannelsFragment, posting
        // DispatchRunnable(8) instead.
        if (this.type != 1) {
            val channelsFragment = this.context as ChannelsFragment
            if (this.flag) {
                channelsFragment.binding.gridView.post(DispatchRunnable(8, extra as List<*>, channelsFragment))
            } else {
                val adapter = channelsFragment.channelItemAdapter
                val viewHolder = adapter.viewHolder
                if (viewHolder == null) return
                BindCoordinator.launchBind(true, viewHolder.hideRunnable, 800L)
            }
            return
        }
        var context = this.context as Context
        var rVar = this.extra as ResultCallback
        var z = this.flag

        try {
            var callingUid = Binder.getCallingUid()
            var uid = context.applicationInfo.uid
            // Only runs when the current Binder calling uid equals the app's own uid; otherwise it
            // logs and returns, and the finally block still completes the callback.
            if (callingUid != uid) {
                var packageName = context.packageName
                Log.e("FirebaseMessaging", "error configuring notification delegate for package $packageName")
                return
            }
            // The initialized flag is written before the delegate is changed.
            val editor = B1_2.u(context).edit()
            editor.putBoolean("proxy_notification_initialized", true)
            editor.apply()
            var systemService = context.getSystemService(NotificationManager::class.java)
            // True turns the delegate on; false turns it off only when the current delegate is the
            // com.google.android.gms package, and leaves any other delegate as it is.
            if (z) {
                NotificationDelegateHelper.enableDelegate(systemService)
            } else if ("com.google.android.gms" == systemService.notificationDelegate) {
                NotificationDelegateHelper.disableDelegate(systemService)
            }
        } finally {
            // In finally, so the callback gets a null result whether the method returns early,
            // succeeds or throws.
            rVar.setResult(null)
        }
    }
}
