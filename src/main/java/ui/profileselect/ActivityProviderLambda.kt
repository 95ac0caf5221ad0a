package ui.profileselect

import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity

/**
 * Provides the view model factory, the view model store or the creation extras of [SelectStartProfileActivity].
 */
class ActivityProviderLambda(private val activity: SelectStartProfileActivity,
                             private val index: Int): () -> Any {
    override fun invoke(): Any {
        // Index 0 gives the factory and 1 the store; any other index, negative included, gives the
        // creation extras.
        return when(index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
