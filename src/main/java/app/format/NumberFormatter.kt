package app.format

/** formatChannelNumber under the name the live player's view model calls. */
object NumberFormatter {
    fun formatChannelNumber(number: Int) = app.format.formatChannelNumber(number)
}
