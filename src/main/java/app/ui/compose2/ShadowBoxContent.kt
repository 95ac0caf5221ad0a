/*
 * Composable body for a box. It draws the bitmap held in bitmapState, clipped to the theme's image
 * shape, then places a lock badge for the showUpdatesMenu state at the box's corner. It takes the
 * BoxScope, the Composer and a changed bitmask, and may skip its body when the scope is reported
 * unchanged. boxSize and asset feed the image's modifier chain. The theme's shapes and dark-theme
 * flag are read from composition locals each time the body runs.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import android.graphics.Bitmap
import androidx.compose.foundation.layout.d_2
import app.badge.MediaComposablesKt
import app.theme.ColorPalette
import app.theme.LocalShapes
import app.theme.Shapes
import app.ui.model.LockState
import boxlayout.BoxScope
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.h2_2
import graphics.core.Color2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import tint.ColorTint
import composed.Alignment
import uicore.EmptyModifier
import uilocals.LocalDarkTheme
import app.util.UiHelpers

class ShadowBoxContent(
    val boxSize: Float,
    val asset: Float,
    val showUpdatesMenu: LockState,
    val bitmapState: MutableState<Bitmap>
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Records whether the box scope changed since the last composition.
        if ((dirty and 6) == 0) {
            // Bit 4 marks the scope as changed and bit 2 as the same; the check is made only when
            // the caller set neither bit.
            dirty = dirty or (if (composer.changed(boxScope)) 4 else 2)
        }
        // The body runs unless the dirty bits, masked with 0x13, equal 18, which reports the
        // inputs as unchanged. Bit 0 is passed second.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val modifier = EmptyModifier
            val shapesLocal = LocalShapes.local
            val imageModifier = B1_2.x(
                d_2.b(
                    UiHelpers.clipTo(modifier, (composer.consume(shapesLocal) as Shapes).imageShape),
                    boxSize
                ),
                asset
            )
            // Bitmap and modifier go first; the tint depends on the dark-theme local, while the
            // following argument always uses ColorPalette.tint.
            h2_2.b(
                bitmapState.value,
                null,
                imageModifier,
                if (composer.consume(LocalDarkTheme.local) as Boolean) ColorTint(Color2.alternateTint) else ColorTint(ColorPalette.tint),
                ColorTint(ColorPalette.tint),
                null,
                null,
                composer,
                48,
                0,
                32736
            )
            val badgeShape = (composer.consume(shapesLocal) as Shapes).badgeShape
            // The badge is aligned to Alignment.corner inside the box scope, so it sits over the
            // image rather than beside it.
            val badgeModifier = d_2.h(boxScope.align(modifier, Alignment.corner), 32)
            MediaComposablesKt.lockBadge(
                showUpdatesMenu,
                badgeModifier,
                0.0f,
                0.0f,
                badgeShape,
                composer,
                48,
                24
            )
        } else {
            // Skipping keeps the output this group produced in the previous composition.
            composer.skipToGroupEnd()
        }
    }
}
