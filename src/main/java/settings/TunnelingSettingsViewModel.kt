package settings

import J2.C_2
import androidx.media3.exoplayer.trackselection.i_2
import androidx.media3.exoplayer.trackselection.j_2
import androidx.media3.exoplayer.trackselection.p_2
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
        val player = oqeeMedia3.player as C_2
        player.Y1()
        val trackSelector = player.i
        // Only a p_2 selector receives the flag; otherwise only the stored preference changes.
        if (trackSelector is p_2) {
            val builder = i_2(trackSelector.d())
            builder.D = enable
            player.N1(j_2(builder))
        }
    }

    /**
     * Reads the stored preference, not the live player state.
     */
    override val isEnabled: Boolean?
        get() = sharedPrefService.readTunnelingActivationState()
}
