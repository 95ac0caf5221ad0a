package buttons

/** The buttons that a dialog shows: the first [count] of [buttons]. */
class ButtonsSelector<T>(private val count: Int, private val buttons: List<T>) : () -> List<T> {
    override fun invoke(): List<T> = buttons.take(count)
}
