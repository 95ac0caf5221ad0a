/*
 * FlagHolder for an image: its URL and how long it is displayed.
 */
package app.ui.model

import kotlin.time.Duration

public data class Image(
	public val url: String,
	public val displayDuration: Duration,
) : FlagHolder()
