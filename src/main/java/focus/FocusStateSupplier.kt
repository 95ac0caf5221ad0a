/*
 * Id 0 returns owner.state; any other id calls owner.refreshFocusState() and returns Unit.
 */
package focus

class FocusStateSupplier(val owner: ModifierNode, val id: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        0 -> owner.state
        else -> {
            owner.refreshFocusState()
            Unit
        }
    }
}
