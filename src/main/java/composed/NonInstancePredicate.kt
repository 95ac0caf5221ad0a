package composed

import composed.k_2
import composed.n

/** Predicate to match any element which is not an instance of [k_2]. */
class NonInstancePredicate : (n) -> Boolean {

    companion object {

        val NOT_INSTANCE: NonInstancePredicate = NonInstancePredicate()
    }

    override fun invoke(element: n): Boolean = element !is k_2
}
