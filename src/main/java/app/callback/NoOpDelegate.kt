/*
 * Supplies a database delegate that carries a version and identity hashes but refuses every schema
 * callback. Each override throws IllegalStateException, so it fits only where a delegate must
 * exist but is never invoked.
 */
package app.callback

import sqlite.Connection

class NoOpDelegate(
    version: Int,
    identityHash: String,
    legacyIdentityHash: String
) : DelegateBase(version, identityHash, legacyIdentityHash) {
    override fun createAllTables(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun dropAllTables(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun onCreate(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun onOpen(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun onPostMigrate(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun onPreMigrate(connection: Connection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    /**
     * Validation throws as well, so it never returns a SourceLoadingTask.
     */
    override fun onValidateSchema(connection: Connection): SourceLoadingTask = throw IllegalStateException(
        "NOP delegate should never be called"
    )
}
