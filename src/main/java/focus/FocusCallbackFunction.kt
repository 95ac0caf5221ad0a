/*
 * Ids 0 and 1 return Unit regardless of node; other ids cast node to ModifierNode and return
 * hasNodeKind(7).
 */
package focus

class FocusCallbackFunction(val id: Int) : Function1<Any?, Any> {
    companion object {
        val FOCUS_CALLBACK_1 = FocusCallbackFunction(0)
        val FOCUS_CALLBACK_2 = FocusCallbackFunction(1)
        val FOCUS_CALLBACK_3 = FocusCallbackFunction(2)
    }

    override fun invoke(node: Any?): Any = when (id) {
        0 -> Unit
        1 -> Unit
        else -> (node as ModifierNode).hasNodeKind(7)
    }
}
