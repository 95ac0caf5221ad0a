/*
 * Portrait card data with an optional VodItem2 and a title that is only readable inside the class.
 */
package cards

import app.vod.VodItem2

data class Portrait(
    override val visualUrl: String,
    override val content: VodItem2? = null,
    private val title: String? = null,
    val showTitle: Boolean = false,
) : BadgeEntry(content) {
    /**
     * Compares visualUrl, content and title only, so two cards that differ just in showTitle are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Portrait) return false

        if (visualUrl != other.visualUrl) return false
        if (content != other.content) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with null counted as zero, so equal cards always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = visualUrl.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
