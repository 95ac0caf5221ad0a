package display

import app.geometry.Size

/**
 * Sizes of the display that shows the player, kept landscape (larger side first): [realSize] in
 * pixels, [declaredSize] the physical size of the display's mode. Unspecified until a display is
 * known.
 */
class DisplayInfoProvider {
    var realSize: Size = Size.UNSPECIFIED
    var declaredSize: Size = Size.UNSPECIFIED
}
