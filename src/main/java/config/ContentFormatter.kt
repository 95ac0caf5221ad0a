package config

import app.tv.ui.DigitStyle

/**
 * Display settings of the channel number input, read by each DigitEditText when it is built.
 */
object ContentFormatter {
    var digitStyle: DigitStyle = DigitStyle.PILLS
}
