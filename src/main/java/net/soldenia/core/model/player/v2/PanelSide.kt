/*
 * Fixed panel widths: Left is 416 dp and Right is 375 dp.
 */
package net.soldenia.core.model.player.v2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class PanelSide(val width: Dp) {
    Left(416.dp),
    Right(375.dp)
}
