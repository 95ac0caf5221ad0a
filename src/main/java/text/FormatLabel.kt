package text

import app.text.parseColorName

/** The label with a capital first letter ("français" gives "Français"): [parseColorName] as an extension. */
fun String.formatLabel(): String = parseColorName(this)
