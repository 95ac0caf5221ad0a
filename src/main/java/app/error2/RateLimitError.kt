package app.error2

/** The content is refused from the viewer's location (API code geo_blocked). */
data object RateLimitError : ErrorMarker
