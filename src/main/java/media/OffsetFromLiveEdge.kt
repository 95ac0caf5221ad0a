/*
 * Media filter wrapping a LiveEdgeOffset; equality compares only that value.
 */
package media

data class OffsetFromLiveEdge(val value: LiveEdgeOffset) : DefaultMediaFilter()
