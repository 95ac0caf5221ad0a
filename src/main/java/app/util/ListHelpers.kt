package app.util

/** Adds [element] to [list] only when [condition] holds. */
fun <T> addIf(list: MutableList<T>, element: T, condition: Boolean) {
    if (condition) {
        list.add(element)
    }
}
