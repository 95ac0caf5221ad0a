package app.text

/** A text given by a string resource and its format arguments: app.ui.model.StrResource under the name the player events use. */
typealias TextRes = app.ui.model.StrResource
