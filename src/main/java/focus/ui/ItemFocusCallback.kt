package focus.ui

import D9.k_2
import c0.Z_2
import o9.A_2
import focus.z_2

class ItemFocusCallback(
    val index: Int,
    val listState: Z_2,
) : k_2 {

    override fun invoke(it: Any): Any {
        // Only a b() event moves listState to this index; other events leave it unchanged.
        if ((it as z_2).b()) listState.l(index)
        return A_2.a
    }
}
