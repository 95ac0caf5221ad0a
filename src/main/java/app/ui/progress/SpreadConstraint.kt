package app.ui.progress

/**
 * Links each side of the scope to the matching anchor of [r1.c_2.c] and sets a "spread" dimension.
 */
object SpreadConstraint : (r1.c_2) -> Unit {
    override fun invoke(scope: r1.c_2) {
        val parentRef = scope.c
        f3.u_2.h(scope.e, parentRef.d, 0f, 6)
        f3.u_2.h(scope.g, parentRef.f, 0f, 6)
        fc.c_2.d(scope.d, parentRef.c)
        fc.c_2.d(scope.f, parentRef.e)
        // Set after all four anchor links, each of which uses zero margin.
        scope.d(r1.o("spread"))
    }
}
