package app.player

import android.text.TextUtils
import android.widget.TextView

/** Lets a title that doesn't fit scroll as a marquee, on one line, for as long as it is shown. */
fun TextView.enableMarquee() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.MARQUEE
    marqueeRepeatLimit = -1
    isSelected = true
}
