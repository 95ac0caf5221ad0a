/*
 * Deletes the single row with a given ID from one of three tables, as a Callable that always
 * returns null. It opens and closes its own writable database through the store, logs how many
 * rows went, and lowers the store's cached count for that table by the number deleted.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class DeleteSingleRecordTask implements Callable {
    public final HttpSender store;
    public final int tableIndex;
    public final long recordId;

    public DeleteSingleRecordTask(HttpSender store, int tableIndex, long recordId) {
        this.store = store;
        this.tableIndex = tableIndex;
        this.recordId = recordId;
    }

    @Override
    public final Object call() {
        final long recordId = this.recordId;
        final HttpSender store = this.store;
        final int tableIndex = this.tableIndex;
        // Indexes outside 0 to 2 are logged and end the call before any database work.
        if (tableIndex != 0 && tableIndex != 1 && tableIndex != 2) {
            store.logger.logWithCode(13, 'E', "Unknown table index (" + tableIndex + ")");
            return null;
        }

        long deleted = 0L;
        SQLiteDatabase database = null;
        try {
            database = store.openWritableDatabase();
            Logger2 logger = store.logger;
            if (database == null) {
                logger.log('W', "Delete single record failed due to un availability of writable database !");
                return null;
            }

            String[] tableNames = HttpSender.tableNames;
            // The id is bound as a string argument to ID=?, so for example recordId 42 deletes the
            // rows whose ID is 42.
            deleted = database.delete(tableNames[tableIndex], "ID=?", new String[]{String.valueOf(recordId)});
            // One row is the expected result and zero means the row was already gone; any other
            // count is logged as an error. The count update below still subtracts whatever was
            // deleted.
            if (deleted == 1L) {
                logger.log('D', "Deleted single record with ID=%d successfully from table (%s)", recordId, tableNames[tableIndex]);
            } else if (deleted == 0L) {
                logger.log('D', "Record with ID=%d was not there in table (%s) while was trying to delete it", recordId, tableNames[tableIndex]);
            } else {
                logger.logWithCode(13, 'E', "Something went wrong while deleting single record with ID=%d from table (%s)", recordId, tableNames[tableIndex]);
            }
        } catch (Exception e) {
            // Any exception is logged here; deleted is still 0 if delete never returned, so the
            // cached counts are left untouched.
            store.logger.logErrorWithCode(e, 13, "Failed to delete single record with ID=%d from table (%s)", recordId, HttpSender.tableNames[tableIndex]);
        } finally {
            // Closing in finally also covers the early return for a null database and the
            // exception path.
            if (database != null) {
                database.close();
            }

            // Keep the cached record count of the table in step, never below zero
            if (deleted > 0L) {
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
