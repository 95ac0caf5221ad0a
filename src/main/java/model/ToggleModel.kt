package model

/** One on/off option shown by a toggle row: the [item] it stands for, its label and its state. */
data class ToggleModel<T>(
    val item: T,
    val text: CharSequence?,
    val checked: Boolean,
)
