/*
 * Plain item record: id, an optional Str title and the ids in itemsIds.
 */
package app.ui.model

public data class Item(
	public val id: String,
	public val title: Str?,
	public val itemsIds: List<String>,
)
