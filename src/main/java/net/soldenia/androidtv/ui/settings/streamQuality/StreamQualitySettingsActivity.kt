/*
 * Hosts a stream quality settings screen drawn entirely in Compose and passes it the
 * PlayerManagerViewUseCase view model. No analytics screen key is reported, since getEventKey
 * returns null.
 */
package net.soldenia.androidtv.ui.settings.streamQuality

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.analytics.events.EventKey
import app.usecase.PlayerManagerViewUseCase
import app.ui.base.BaseActivity
import app.ui.base.NavigationHost
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StreamQualitySettingsActivity : BaseActivity(), NavigationHost {

    /**
     * This activity has no screen of its own, so logScreenView reports none.
     */
    private val screen: EventKey? = null

    /**
     * viewModels scopes this to the activity, so the same instance survives configuration changes
     * and reaches the content again after each recreation.
     */
    internal val viewModel by viewModels<PlayerManagerViewUseCase>()

    override fun getEventKey(): EventKey? = screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All screen is composable
        setContent { StreamQualitySettingsContent(viewModel) }
    }
}
