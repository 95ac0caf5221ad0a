package app.ui.functions

/**
 * Iterator of a TransformingSequence: each element of the source, passed through the transformer.
 */
class TaskState(private val sequence: TransformingSequence) : Iterator<Any?> {
    private val iterator = sequence.source.iterator()

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): Any? = sequence.transformer(iterator.next())
}
