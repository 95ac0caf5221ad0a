/*
 * Protected-and-package visibility, flagged true in its constructor. Its a returns 0 when equal to
 * itself and null against U_2.c. It returns 1 against X.c or Y_2.c, and -1 otherwise.
 */
package visibility

import T9.U_2
import T9.X
import T9.Y_2
import T9.Z_2
import T9.c0_2
import T9.d0_2

public object ProtectedAndPackageVisibility : d0_2("protected_and_package", true) {
    override fun b(): String = "protected/*protected and package*/"

    override fun c(): d0_2 = Z_2.c

    override fun a(visibility: d0_2): Int? {
        if (this == visibility) return 0
        if (visibility === U_2.c) return null
        c0_2.a
        return if (visibility === X.c || visibility === Y_2.c) 1 else -1
    }
}
