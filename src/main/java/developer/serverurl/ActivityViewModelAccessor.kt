package developer.serverurl

import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity

/**
 * Supplies the activity's view model factory (0), view model store (1) or creation extras (any other kind).
 */
class ActivityViewModelAccessor public constructor(private val activity: ServerUrlSettingsActivity, private val kind: Int) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call reads the activity again. Any kind other than 0 or 1, negatives included, yields
     * the creation extras.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
