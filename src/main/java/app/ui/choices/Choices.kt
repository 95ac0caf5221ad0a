package app.ui.choices

import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.ui.model.UiText

/** One choice of a settings dialog: the [value] it stands for, its [title] and what choosing it does. */
data class Choice<T>(val value: T, val title: UiText, val onSelect: () -> Unit)

/**
 * The dialog buttons of [options] with the index of [selectedOption] (the first button when none
 * matches); null while the options aren't loaded.
 */
fun <T> buildChoices(options: List<Choice<T>>?, selectedOption: T?): Pair<List<ButtonSpecs>, Int>? {
    if (options == null) return null
    val actions = options.map { ButtonSpecs(it.title, FixedMediumSize.instance, it.onSelect) }
    return actions to options.indexOfFirst { it.value == selectedOption }.coerceAtLeast(0)
}
