/*
 * Holds a shared function reference returning any sequence's iterator.
 */
package app.ui.functions

class SequenceIterator {
    companion object {
        val instance: (Sequence<*>) -> Iterator<*> = Sequence<*>::iterator
    }
}
