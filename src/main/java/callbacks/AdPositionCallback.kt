package callbacks

/** Told the position of the ad that starts in its break: (1-based index in the break, number of ads in the break). */
typealias AdPositionCallback = (Int, Int) -> Unit
