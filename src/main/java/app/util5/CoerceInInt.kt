package app.util5

/** [value] held within [minimumValue]..[maximumValue]. */
fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int = value.coerceIn(minimumValue, maximumValue)
