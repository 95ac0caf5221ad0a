package app.flow2

/** A read-only view of an event bus (what asSharedFlow hands out). */
typealias AsSharedFlow<T> = kotlinx.coroutines.flow.SharedFlow<T>
