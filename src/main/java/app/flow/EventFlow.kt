package app.flow

import kotlinx.coroutines.flow.Flow

/** A screen's one-shot events; the screen only collects them. */
typealias EventFlow = Flow<*>
