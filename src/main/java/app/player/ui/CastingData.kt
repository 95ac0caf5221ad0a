/*
 * Holds optional directing and casting strings; either may be null.
 */
package app.player.ui

import app.ui.model.StrResource

data class CastingData(
    val directing: StrResource?,
    val casting: StrResource?,
)
