package app.ui.progress

/**
 * Links the scope's leading anchor to [leadingRef] and places it between the two
 * horizontal anchors of [verticalRef] with [verticalBias].
 */
class ProgressConstraints(
    val leadingRef: r1.d_2,
    val verticalRef: r1.d_2,
    val verticalBias: Float,
) : (r1.c_2) -> Unit {
    override fun invoke(scope: r1.c_2) {
        f3.u_2.h(scope.e, leadingRef.d, 0f, 6)
        // verticalBias picks the spot between verticalRef's c and e anchors.
        r1.c_2.b(scope, verticalRef.c, verticalRef.e, verticalBias, 60)
    }
}
