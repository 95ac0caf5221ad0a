/*
 * Chains two p_2 links so that predicate checks and folds visit first, then second, and toString
 * lists both links' elements inside brackets.
 */
package composed

import composed.n
import composed.p_2

/** A [p_2] class which follows the first link with the second link. */
class PairChain(val first: p_2, val second: p_2) : p_2 {
    /**
     * If first returns false, second is never checked.
     */
    override fun b(predicate: (n) -> Boolean): Boolean =
            first.b(predicate) && second.b(predicate)

    /**
     * The result of folding first becomes the starting value for folding second.
     */
    override fun <R> a(initial: R, operation: (R, n) -> R): R =
            second.a(first.a(initial, operation), operation)

    override fun equals(other: Any?) =
            other is PairChain &&
                    (first == other.first && second == other.second)

    override fun hashCode() = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String {
        val mutator = ListJoiner.JOINER
        return "[" + a("", mutator) + "]"
    }
}
