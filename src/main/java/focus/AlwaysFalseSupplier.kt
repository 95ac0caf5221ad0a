/*
 * Function object whose every invocation returns false, taking no arguments.
 */
package focus

object AlwaysFalseSupplier : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
