/*
 * Hands back one of the activity's view-model parts on each call, chosen by kind: 0 gives the
 * factory, 1 the store, and any other value the creation extras.
 */
package app.program2

import net.soldenia.androidtv.ui.program.MultiProgramActivity

internal class ActivityViewModelAccessor(
    private val activity: MultiProgramActivity,
    private val kind: Int
) : (() -> Any) {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
