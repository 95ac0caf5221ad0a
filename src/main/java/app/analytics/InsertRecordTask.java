/*
 * Writes one row into one of three tables as a Callable that always returns null. A negative
 * record id means a fresh insert, after which the store's cached count for that table goes up by
 * one. Any other id updates the existing row with that ID and leaves the counts alone. The
 * database is opened through the store and closed in a finally block, and every failure is logged
 * rather than thrown.
 */
package app.analytics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class InsertRecordTask implements Callable  {
    public final long timestamp;
    public final long recordId;
    public final HttpSender store;
    public final int tableIndex;
    public final int message;
    public final int processor;
    public final String data;
    public final String request;
    public final String userAgent;

    public InsertRecordTask(
    HttpSender store, int tableIndex, int message, long timestamp, int processor, String data, String request, String userAgent, long recordId) {
        this.store = store;
        this.tableIndex = tableIndex;
        this.message = message;
        this.timestamp = timestamp;
        this.processor = processor;
        this.data = data;
        this.request = request;
        this.userAgent = userAgent;
        this.recordId = recordId;
    }

    /**
     * Inserts a new record, or updates the record with {@link #recordId} when that id is not negative.
     */
    @Override
    public final Object call() {
        final int tableIndex = this.tableIndex;
        // Only indexes 0, 1 and 2 are accepted; others are logged and nothing is written.
        if (tableIndex != 0 && tableIndex != 1 && tableIndex != 2) {
            this.store.logger.logWithCode(13, 'E', "Unknow table index (%s)", tableIndex);
            return null;
        }

        SQLiteDatabase database = null;
        try {
            database = this.store.openWritableDatabase();
            Logger2 logger = this.store.logger;
            if (database == null) {
                logger.log('W', "Update record failed due to un availability of writable database !");
                return null;
            }

            // The insert and the update write the same six columns; the id itself is never among
            // them, so an update keeps the row's ID.
            ContentValues values = new ContentValues();
            values.put("MESSAGE", this.message);
            values.put("TIMESTAMP", this.timestamp);
            values.put("PROCESSOR", this.processor);
            values.put("DATA", this.data);
            values.put("REQUEST", this.request);
            values.put("USER_AGENT", this.userAgent);

            String[] tableNames = HttpSender.tableNames;
            long newRecordId = this.recordId;
            if (newRecordId < 0L) {
                String suffix = "";
                // insert returns -1 on failure; the call then returns before the cached count is
                // raised, so the count only grows for rows that were really added.
                if (database.insert(tableNames[tableIndex], null, values) < 0L) {
                    logger.logWithCode(13, 'E', "Insert execution on table (%s) failed. Values(%s)", tableNames[tableIndex], values.toString());
                    return null;
                }

                // Keep the cached record count of the table in step
                if (tableIndex != 0) {
                    if (tableIndex != 1) {
                        if (tableIndex == 2) {
                            this.store.thirdTableCount = this.store.thirdTableCount + 1L;
                        }
                    } else {
                        this.store.secondTableCount = this.store.secondTableCount + 1L;
                    }
                } else {
                    this.store.firstTableCount = this.store.firstTableCount + 1L;
                    // Only rows of the first table get a description of their message appended to
                    // the success log line; for other tables the suffix stays empty.
                    suffix = " - ".concat(HttpSender.describeMessage(this.store, this.message));
                }

                logger.log('D', "Inserted record successfully into table(%s)%s", tableNames[tableIndex], suffix);
            } else {
                String[] whereArgs = {String.valueOf(newRecordId)};
                // update returns the number of rows changed; zero means no row had that ID, which
                // is logged as a failure and not turned into an insert.
                if (database.update(tableNames[tableIndex], values, "ID = ?", whereArgs) > 0) {
                    logger.log('D', "Updated record successfully into table(%s) whereClause(%s)", tableNames[tableIndex], "ID = ?");
                } else {
                    logger.logWithCode(13, 'E', "Update on table (%s) failed. Values(%s)", tableNames[tableIndex], values);
                }
            }
        } catch (Exception e) {
            this.store.logger.logErrorWithCode(e, 13, "Failed to update records on table (%s)", HttpSender.tableNames[tableIndex]);
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return null;
    }
}
