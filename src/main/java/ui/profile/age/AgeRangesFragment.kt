/*
 * Shows the age-range picker as a Compose screen inside a fragment that uses the default
 * ProfileStore. The screen gets the fragment itself, so it can read the ranges passed in the
 * arguments.
 */
package ui.profile.age

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.AnalyticsFragment as BaseFragment
import base.StoreOwner
import net.soldenia.core.repository.model.AgeRange
import stores.ProfileStore

class AgeRangesFragment : BaseFragment(), StoreOwner {

    override val store: ProfileStore = ProfileStore.DEFAULT

    /**
     * Uses the typed getParcelableArray only from API 34; API 33 and below use the deprecated
     * untyped call. Elements that are not AgeRange are dropped, and a missing bundle or key gives
     * null.
     */
    fun getAgeRanges(): List<AgeRange>? =
        arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.getParcelableArray("AGE_RANGES_ARG", AgeRange::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getParcelableArray("AGE_RANGES_ARG")
                }
            } else {
                @Suppress("DEPRECATION") it.getParcelableArray("AGE_RANGES_ARG")
            } as Array<*>?)?.filterIsInstance<AgeRange>()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AgeRangesScreen(this@AgeRangesFragment)
        }
    }
}
