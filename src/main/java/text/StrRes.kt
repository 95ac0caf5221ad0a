package text

/** A text given by a string resource and its format arguments: app.ui.model.StrResource under the name the recording screens use. */
typealias StrRes = app.ui.model.StrResource
