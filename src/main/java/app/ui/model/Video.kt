/*
 * FlagHolder for a video, holding only its URL.
 */
package app.ui.model

public data class Video(
	public val url: String,
) : FlagHolder()
