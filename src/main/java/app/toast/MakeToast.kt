package app.toast

import android.content.Context
import android.widget.Toast

/** A toast of [text], shown long when [long] is set; the caller shows it. */
fun makeToast(context: Context, text: String, long: Boolean): Toast =
    Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
