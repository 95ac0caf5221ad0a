package app.theme

import androidx.compose.ui.graphics.Color

/** The background of a page's header (Back, the partner's logo, Search), drawn over the page's content. */
val HeaderBackground: Color = ColorPalette.Grey900

/** What previews show in place of a partner's logo. */
val LogoPlaceholder: Color = PlaceholderColor
