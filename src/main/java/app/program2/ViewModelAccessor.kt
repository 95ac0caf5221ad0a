package app.program2

import net.soldenia.androidtv.ui.program.ProgramActivity

/**
 * Supplies the activity's view-model factory (0), store (1) or creation extras (otherwise).
 */
class ViewModelAccessor(
    private val activity: ProgramActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Any kind other than 0 or 1, negatives included, returns the creation extras.
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
