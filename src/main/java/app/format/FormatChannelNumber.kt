package app.format

/**
 * A channel number as the screens show it: at least three digits, zero-padded ("7" reads "007"),
 * as the channel lists and the home screen's three-digit debug codes write it.
 */
fun formatChannelNumber(number: Int): String = number.toString().padStart(3, '0')
