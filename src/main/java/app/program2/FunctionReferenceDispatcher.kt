package app.program2

/**
 * A function reference handed to a list or formatter (an entry's click handler, a field getter): its users call it
 * with one value and read its result.
 */
typealias FunctionReferenceDispatcher = (Any?) -> Any?
