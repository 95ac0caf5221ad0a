/*
 * Composable content that draws a painter chosen by the current value of indexState, placed with
 * the stored padding inside the received scope. It gets a content description only when titleMode
 * is non-zero, read from the titleRes of titleHolder.
 */
package app.badge

import app.ui.model.LockState

class TitledSurfaceLambda(
    val titleMode: Int,
    val titleHolder: LockState,
    val padding: Float,
    val indexState: c0.R0_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        val scope = first as J.r_2
        val composer = second as c0.n
        var changed = third as Int
        // When bits 1 and 2 of changed are clear, this adds 4 or 2 depending on composer.g(scope).
        // For example, changed 0 becomes 4 when g returns true.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.g(scope)) 4 else 2
        }
        // K gets bit 0 of changed and whether the masked bits differ from 18. For example, changed
        // 18 passes false as the second argument. N runs when K returns false.
        if (composer.K(changed and 1, (changed and 0x13) != 18)) {
            val painter = F9.a_2.I((indexState.value as Number).toInt(), composer, 0)
            // No content description when the title is hidden.
            val description: String?
            if (titleMode == 0) {
                // Each title branch uses its own key before p(false), so the two branches are kept
                // apart.
                composer.T(-827994692)
                composer.p(false)
                description = null
            } else {
                composer.T(-827943542)
                description = H6.e_2.C(titleHolder.titleRes, composer)
                composer.p(false)
            }
            OptionsWrap(
                painter,
                androidx.compose.foundation.layout.d_2.h(scope.a(o0.m_2.b, o0.c_2.e), padding),
                0.0f,
                description,
                v0.q_2.h,
                composer,
                24576,
                4,
            )
        } else {
            composer.N()
        }
        return Unit
    }
}
