package app.ui.progress

/**
 * Effect that starts animating [animation] towards [targetValue] in [coroutineScope]
 * when its current value differs from it.
 */
class AnimateToTargetEffect(
    val animation: C.c_2,
    val targetValue: Float,
    val coroutineScope: Wa.y_2,
) : (c0.D_2) -> Any {
    override fun invoke(effectScope: c0.D_2): Any {
        val currentValue = (animation.e.getValue() as Number).toFloat()
        // Exact float comparison: any difference starts a launch, and equal values launch nothing.
        if (currentValue != targetValue) {
            Wa.A_2.A(coroutineScope, null, null, app.badge.K_2(animation, targetValue, null), 3)
        }
        // Returned whether or not a launch happened.
        return C.o0_2(1)
    }
}
