package liveplayer

/** The live player's channel selector opens in one of the player modes with a left panel. */
typealias OverlayMode = app.dispatch3.ViewMode
