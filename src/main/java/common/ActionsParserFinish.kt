package common

import android.app.Activity

/** Shows [message] in a toast, a short one when [isShort], then closes [activity]. */
fun actions.ActionsParser.showMessageAndFinish(activity: Activity, message: String, isShort: Boolean) {
    actions.ActionsParser.showToast(activity, message, isShort)
    activity.finish()
}
