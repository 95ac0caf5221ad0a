/*
 * Pairs a source sequence with a transformer; iteration is handed to TaskState.
 */
package app.ui.functions

class TransformingSequence(
        val source: Sequence<Any?>,
        val transformer: (Any?) -> Any?
) : Sequence<Any?> {
    public override fun iterator(): Iterator<Any?> {
        return TaskState(this)
    }
}
