/*
 * Draws icons as painted boxes. BadgeIcon resolves an Icon model's drawable, its optional
 * description and a focus-dependent tint, then hands them to PainterIcon. PainterIcon sizes the
 * box, paints the painter scaled to fit, and adds image semantics only when there is a
 * description. Focus is read from LocalBadgeState, so the same icon can be tinted differently
 * inside a focused badge.
 */
@file:JvmName("BadgeIconKt")

package app.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.model.FocusState
import app.ui.model.Icon

/**
 * Default edge length for both icon functions.
 */
val IconSize = 24.dp

@Composable
@JvmName("BadgeIcon")
fun BadgeIcon(
    modifier: Modifier = Modifier, icon: Icon, size: Dp = IconSize
) {
    val iconId = icon.id
    // A drawable id of 0 composes nothing at all, so the caller's modifier is not applied either.
    if (iconId.drawableRes != 0) {
        val painter: Painter = painterResource(iconId.drawableRes)
        // A null or 0 description id both give no description, which leaves the icon without
        // semantics.
        val description = iconId.descriptionRes?.let {
            if (it == 0) null else stringResource(it)
        }
        val focused = (LocalBadgeState.current == FocusState.FOCUSED)
        // A style without tint states yields null, which becomes Color.Unspecified below and keeps
        // the painter's own colours.
        val tint = icon.style.tintColorStates?.let {
            if (focused) it.focused else it.unfocused
        }
        PainterIcon(painter, modifier, size, description, tint ?: Color.Unspecified)
    }
}

/**
 * When no tint is given, the default is the current content colour with the current content alpha
 * applied.
 */
@Composable
@JvmName("PainterIcon")
fun PainterIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    size: Dp = IconSize,
    description: String?,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // An unspecified tint draws the painter with its own colors
    val colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
    // With no description, the box carries neither a content description nor the Image role.
    val semantics = if (description != null) {
        Modifier.semantics {
            contentDescription = description
            role = Role.Image
        }
    } else {
        Modifier
    }
    // The size is applied before paint, so ContentScale.Fit scales the painter into that fixed
    // box.
    Box(
        modifier
            .size(size)
            .paint(painter, colorFilter = colorFilter, contentScale = ContentScale.Fit)
            .then(semantics)
    )
}

/**
 * A painter's icon in [tint] (Unspecified keeps the painter's own colours), under the name and arguments that the
 * purchase screens call.
 */
@Composable
fun BadgeIcon(painter: Painter, modifier: Modifier = Modifier, contentDescription: String?, tint: Color) =
    PainterIcon(painter, modifier, description = contentDescription, tint = tint)
