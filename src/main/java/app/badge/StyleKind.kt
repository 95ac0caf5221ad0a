package app.badge

/**
 * How a button preset sizes itself: adaptive presets (DefaultStyle) follow their content, fixed presets
 * (FixedStyle) keep their own size.
 */
sealed interface StyleKind : ControlMarker

data object DefaultStyle : StyleKind

data object FixedStyle : StyleKind
