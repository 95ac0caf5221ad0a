package text

/** A message given by a string resource: app.ui.model.StrResource under the name the notification service uses. */
typealias ResText = app.ui.model.StrResource
