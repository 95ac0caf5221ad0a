package app.ui.functions

/**
 * Hands on the elements of the wrapped iterator.
 */
class IteratorWrapper(private val iterator: Iterator<*>) : Iterator<Any?> {
    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): Any? = iterator.next()
}
