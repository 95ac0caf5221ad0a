package app.compose3

/** The scroll state of the program lists (Compose foundation's lazy list state). */
typealias ItemListState = androidx.compose.foundation.lazy.LazyListState
