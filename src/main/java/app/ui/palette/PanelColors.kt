package app.ui.palette

import androidx.compose.ui.graphics.Color

/** The player panels' background: a dark grey, nearly opaque over the video. */
val PanelBackground = Color(0xF2222222)

/** The panels' badge text: light grey on the dark panel. */
val TagTextColor = Color(0xFFDDDDDD)
