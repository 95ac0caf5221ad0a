package app.connection

/**
 * The connection wrapper that ConnectionContext carries and ConnectionBlockLambda hands to its block.
 */
interface TaskState
