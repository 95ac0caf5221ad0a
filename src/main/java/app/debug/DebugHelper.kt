/*
 * Builds a small label with a translucent black background, white 9sp text showing the given type,
 * a generated id and fixed margins and padding. It logs under a tag prefixed with the type and
 * keeps the most recently built view in textView.
 */
package app.debug

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

open class DebugHelper {
  var textView: TextView? = null

  open fun generateDebugView(context: Context, type: String): TextView {
    Log.i("${type}DebugHelper", "generateDebugView")

    return TextView(context).apply {
        id = View.generateViewId()
        layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(10, 10, 10, 10) }
        setPadding(10, 5, 10, 5)
        setBackgroundColor(Color.parseColor("#77000000"))
        setTextColor(Color.WHITE)
        text = type
        textSize = 9f
        textView = this
    }
  }
}
