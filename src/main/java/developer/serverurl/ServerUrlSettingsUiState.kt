/*
 * The defaults give an empty screen: no buttons, no selection, an empty URL and no event.
 */
package developer.serverurl

import app.player3.PlayerAction
import app.badge.CheckableButtonSpecs

data class ServerUrlSettingsUiState(
    val buttons: List<CheckableButtonSpecs>? = null,
    val selectedIndex: Int? = null,
    val serverUrl: String = "",
    val event: PlayerAction? = null
)
