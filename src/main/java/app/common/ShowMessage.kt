package app.common

import android.content.Context
import actions.ActionsParser
import app.ui.model.UiText

/** [message] in a short toast, as ActionsParser shows messages. */
fun Context.showMessage(message: UiText) = ActionsParser.showMessage(this, message)
