/*
 * Wraps a one-argument function so equality and hashing follow the wrapped function; wrappers of
 * equal functions compare equal.
 */
package focus

class FunctionWrapper(val function: Function1<*, *>) : kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(o: Any?): Boolean {
        if (o !is FunctionWrapper) return false
        return function == o.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
