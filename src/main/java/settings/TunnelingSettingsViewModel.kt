package settings

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.player9.Media3Player
import app.ui.subscription.ToggleSettingViewModel
import net.soldenia.core.services.SharedPrefService

internal class TunnelingSettingsViewModel(
    private val sharedPrefService: SharedPrefService,
    private val oqeeMedia3: Media3Player
) : ToggleSettingViewModel() {
    override fun setEnabled(enable: Boolean) {
        // The preference is written before the player is touched, so it is stored even when the
        // player branch is skipped.
        sharedPrefService.writeTunnelingActivationState(enable)

        // push the new tunneling flag into the running player's track selection parameters
        val player = oqeeMedia3.player
        val trackSelector = player.trackSelector
        // Only a DefaultTrackSelector receives the flag; otherwise only the stored preference
        // changes.
        if (trackSelector is DefaultTrackSelector) {
            val builder = trackSelector.parameters.buildUpon()
            builder.setTunnelingEnabled(enable)
            player.trackSelectionParameters = builder.build()
        }
    }

    /**
     * Reads the stored preference, not the live player state.
     */
    override val isEnabled: Boolean?
        get() = sharedPrefService.readTunnelingActivationState()
}
