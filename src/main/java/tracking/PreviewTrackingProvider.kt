package tracking

/** A screen whose previews play in place: the app's PreviewSettings marker under its callers' name. */
typealias PreviewTrackingProvider = app.player2.PreviewSettings
