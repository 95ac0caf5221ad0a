/*
 * Two predicates over an a0_2 value, each taking S().e() on it viewed as a w_2. Selector 0 accepts
 * only an O_2 whose g_4() is a t_2. Any other selector accepts either a t_2 or an O_2.
 */
package descriptors.filters

import Ga.t_2
import Ia.a0_2
import Ia.w_2
import T9.O_2
import kotlin.jvm.internal.Lambda

// One lambda class shared by two predicates; selector picks which one runs.
class ContentPredicate(arity: Int, @JvmField val selector: Int) : Lambda<Boolean>(arity), Function1<a0_2, Boolean> {

    /**
     * A null result is rejected in both branches, and every selector other than 0 takes the second
     * branch.
     */
    override fun invoke(it: a0_2): Boolean {
        when (selector) {
            0 -> {
                var w: w_2 = it
                val g = w.S().e()
                return g != null && g is O_2 && g.g_4() is t_2
            }
            else -> {
                var w: w_2 = it
                var g = w.S().e()

                return g != null && (g is t_2 || g is O_2)
            }
        }
    }

    companion object {
        @JvmField
        val nestedFilter = ContentPredicate(1, 0)

        @JvmField
        val topLevelFilter = ContentPredicate(1, 1)
    }
}
