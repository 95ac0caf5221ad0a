/*
 * Wraps an h_2 and forwards e0 and k to it unchanged. A and G also forward, but first compare the
 * CoroutineDispatcher2 entry of the wrapped value with that of the result. When the wrapped entry
 * was a StartScreen that the result no longer holds, its counter is reset to 0. Each result is
 * wrapped again, so later calls keep this check.
 */
package app.util3

import D9.n
import coroutine.Provider2
import coroutine.CoroutineDispatcher2
import s9.f_2
import s9.h_2

class ForwardingContext(val delegate: h_2) : h_2 {
    override fun <E : f_2> e0(key: Provider2<E>): E? = delegate.e0(key)
    override fun <R> k(initial: R, operation: n<R, f_2, R>): R =
        delegate.k(initial, operation)

    override fun A(context: h_2): h_2 {
        val result = delegate.A(context)
        val start = delegate.e0(CoroutineDispatcher2)?.takeIf { it is StartScreen }
        val end = result.e0(CoroutineDispatcher2)
        // The reset also happens when the result has no entry there, because a null end differs
        // from the StartScreen.
        if (start != null && start != end) {
            (start as StartScreen).counter = 0
        }
        return ForwardingContext(result)
    }

    override fun G(key: Provider2<*>): h_2 {
        val result = delegate.G(key)
        val start = delegate.e0(CoroutineDispatcher2)?.takeIf { it is StartScreen }
        val end = result.e0(CoroutineDispatcher2)
        if (start != null && start != end) {
            (start as StartScreen).counter = 0
        }

        return ForwardingContext(result)
    }

    override fun equals(other: Any?) = delegate == other
    override fun hashCode() = delegate.hashCode()
    override fun toString() = "ForwardingCoroutineContext(delegate=$delegate)"
}
