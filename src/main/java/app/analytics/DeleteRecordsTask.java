/*
 * Deletes rows from one of three tables, picked by index, as a Callable that always returns null.
 * The call builds a WHERE clause from an id bound and a timestamp bound and copies its arguments
 * into argument arrays held by the shared store. It then runs the delete on a writable database
 * that it opens and closes itself, and lowers the store's cached row count for that table.
 * Failures are logged, never thrown.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class DeleteRecordsTask implements Callable {
    public final int tableIndex;
    public final HttpSender store;
    public final long beforeId;
    public final long beforeTimestamp;

    public DeleteRecordsTask(HttpSender store, int tableIndex, long beforeId, long beforeTimestamp) {
        this.store = store;
        this.tableIndex = tableIndex;
        this.beforeId = beforeId;
        this.beforeTimestamp = beforeTimestamp;
    }

    /**
     * Deletes the records up to {@link #beforeId} and older than {@link #beforeTimestamp};
     * a negative bound is not applied.
     */
    @Override
    public final Object call() {
        final HttpSender store = this.store;
        final int tableIndex = this.tableIndex;
        // Only indexes 0, 1 and 2 name a table; any other value is logged and nothing is opened or
        // deleted.
        if (tableIndex != 0 && tableIndex != 1 && tableIndex != 2) {
            store.logger.logWithCode(13, 'E', "Unknown table index (" + tableIndex + ")");
            return null;
        }

        long deleted = 0L;
        SQLiteDatabase database = null;
        try {
            database = store.openWritableDatabase();
            Logger2 logger = store.logger;
            // A null database ends the call early; the finally block still runs, but with nothing
            // deleted, so the counts stay as they were.
            if (database == null) {
                logger.log('W', "Delete record failed due to un availability of writable database !");
                return null;
            }

            String whereClause = "";
            String[] args = store.selectionArgs;
            int argCount;
            // A negative beforeId leaves the id bound out; for example beforeId 10 gives ID <= ?
            // with the first argument "10".
            if (this.beforeId >= 0L) {
                whereClause = "ID <= ?";
                args[0] = String.valueOf(this.beforeId);
                argCount = 1;
            } else {
                argCount = 0;
            }

            if (this.beforeTimestamp >= 0L) {
                // The AND joiner is added only when the id bound is already there, so with both
                // bounds the clause reads ID <= ? AND TIMESTAMP < ?.
                if (!whereClause.isEmpty()) {
                    whereClause = whereClause.concat(" AND ");
                }
                whereClause = whereClause + "TIMESTAMP < ?";
                args[argCount] = String.valueOf(this.beforeTimestamp);
                argCount++;
            }

            // With both bounds negative the clause becomes the always-true 1, so every row of the
            // table is deleted.
            if (whereClause.isEmpty()) {
                whereClause = "1";
            }

            // The arguments are copied into a shared array that has exactly one slot per placeholder
            String[] whereArgs = args;
            if (argCount == 1) {
                whereArgs = store.oneArg;
                whereArgs[0] = args[0];
            } else if (argCount == 2) {
                whereArgs = store.twoArgs;
                whereArgs[0] = args[0];
                whereArgs[1] = args[1];
            } else if (argCount != 3) {
                whereArgs = null;
            }

            String[] tableNames = HttpSender.tableNames;
            deleted = database.delete(tableNames[tableIndex], whereClause, whereArgs);
            // delete reports a row count; a negative value is logged as a failure, and the count
            // update below then does nothing because it only acts on positive values.
            if (deleted < 0L) {
                logger.logWithCode(13, 'E', "Delete on table (%s) failed", tableNames[tableIndex]);
            } else {
                logger.log('D', "Deleted (%d) record(s) successfully on table(%s)", deleted, tableNames[tableIndex]);
            }
        } catch (RuntimeException e) {
            store.logger.logErrorWithCode(e, 13, "RuntimeException occurred. Failed to delete records on table %s", HttpSender.tableNames[tableIndex]);
        } catch (Exception e) {
            store.logger.logErrorWithCode(e, 13, "Exception occurred. Failed to delete records on table %s", HttpSender.tableNames[tableIndex]);
        } finally {
            if (database != null) {
                database.close();
            }

            // Keep the cached record count of the table in step, never below zero
            if (deleted > 0L) {
                // The clamp matters when the cache lags the table: for example, a cached 3 minus 5
                // deleted rows is reset to 0 rather than left at -2.
                if (tableIndex != 0) {
                    if (tableIndex != 1) {
                        if (tableIndex == 2) {
                            store.thirdTableCount = store.thirdTableCount - deleted;
                            if (store.thirdTableCount < 0L) {
                                store.thirdTableCount = 0L;
                            }
                        }
                    } else {
                        store.secondTableCount = store.secondTableCount - deleted;
                        if (store.secondTableCount < 0L) {
                            store.secondTableCount = 0L;
                        }
                    }
                } else {
                    store.firstTableCount = store.firstTableCount - deleted;
                    if (store.firstTableCount < 0L) {
                        store.firstTableCount = 0L;
                    }
                }
            }
        }
        return null;
    }
}
