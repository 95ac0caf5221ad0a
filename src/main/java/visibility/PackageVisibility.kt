package visibility

import T9.X
import T9.Y_2
import T9.Z_2
import T9.c0_2
import T9.d0_2

public object PackageVisibility : d0_2("package", false) {
    override fun b(): String = "public/*package*/"

    override fun c(): d0_2 = Z_2.c

    override fun a(visibility: d0_2): Int? {
        if (this === visibility) return 0
        c0_2.a
        // Returns 1 against X.c or Y_2.c, -1 against anything else, never null.
        return if (visibility === X.c || visibility === Y_2.c) 1 else -1
    }
}
