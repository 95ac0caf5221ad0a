package common

import android.app.Activity
import extensions.showToastText

/** Shows [message] in a toast, a short one when [isShort], then closes [activity]. */
fun ActionsParser.showMessageAndFinish(activity: Activity, message: String, isShort: Boolean) {
    activity.showToastText(message, isShort)
    activity.finish()
}
