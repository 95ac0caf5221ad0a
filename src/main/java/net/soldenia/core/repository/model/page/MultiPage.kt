/*
 * A page item typed by MultiPageType with optional content and collection parts, plus checks on
 * its type and on whether either part is segmented.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiPage(
    val type: MultiPageType? = null,
    val content: MultiPageContent? = null,
    val collection: MultiPageContent? = null,
) {

    fun isCollection(): Boolean = type == MultiPageType.COLLECTION
    fun isContent(): Boolean = type == MultiPageType.CONTENT
    /**
     * False when collection or its segmentation is null, because the ?. chain yields null.
     */
    fun isSegmentedCollection(): Boolean =
        this.collection?.segmentation?.type == SegmentationType.SEGMENTS
    fun isSegmentedContent(): Boolean =
        this.content?.segmentation?.type == SegmentationType.SEGMENTS
}
