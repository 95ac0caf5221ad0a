/*
 * Returns one of the activity's view-model objects, chosen by kind: 0 gives the default factory, 1
 * the store, and any other value the default creation extras.
 */
package replay.collection

import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity

class ActivityViewModelProvider(private val activity: ReplayCollectionDetailsActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
