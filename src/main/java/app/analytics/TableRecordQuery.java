/*
 * Reads rows from one of three tables into EventRecord objects, optionally limited to an inclusive
 * ID range and sorted by a chosen column. call() first checks the table index, then builds the SQL
 * from the bounds and ordering settings, walks the cursor mapping known column names onto record
 * fields, and finally closes the cursor and the database. Query failures are logged, and whatever
 * records were gathered so far are returned instead of an exception.
 */
package app.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * A callable that fetches records from a specified table, optionally limited to an ID range and ordered.
 */
public final class TableRecordQuery implements Callable<Object> {

    // Table to fetch records from
    public final int table;
    /**
     * Supplies the readable database, the logger, and the table and column name arrays that the
     * query text is built from.
     */
    public final DatabaseHelper store;
    // ID range; a negative bound means unbounded
    public final long minId, maxId;
    /**
     * Index into DatabaseHelper.columnNames for ORDER BY; the value 9 turns ordering off.
     */
    public final int orderColumn;
    /**
     * Read only when orderColumn is not 9.
     */
    public final boolean ascending;

    public TableRecordQuery(DatabaseHelper store, int table, long minId, long maxId, int orderColumn, boolean ascending) {
        this.store = store;
        this.table = table;
        this.minId = minId;
        this.maxId = maxId;
        this.orderColumn = orderColumn;
        this.ascending = ascending;
    }

    @Override
    public final Object call() {
        ArrayList<EventRecord> records = new ArrayList<>();
        SQLiteDatabase readDB = null;
        Cursor cursor = null;

        try {
            // --- Validate table index ---
            if (table != 0 && table != 1 && table != 2) {
                // Rejecting other indexes here keeps tableNames[table] from being read out of
                // range; the caller gets an empty list.
                store.logger.logWithId(13, 'E', "Unknow table index (%s)", table);
                return records; // early exit
            }

            try {
                // --- Open DB for reading ---
                readDB = store.getReadableDatabase();
                if (readDB == null) {
                    store.logger.logWithId(13, 'E', "Data base access failed ");
                    return records;
                }

                // --- Build query ---
                StringBuilder sql = new StringBuilder();
                long minId = this.minId;
                long maxId = this.maxId;

                if (minId < 0 && maxId < 0) {
                    // No ID constraints
                    sql.append("SELECT * FROM ").append(DatabaseHelper.tableNames[table]);
                } else if (minId >= 0 && maxId < 0) {
                    // Only min specified
                    sql.append("SELECT * FROM ").append(DatabaseHelper.tableNames[table])
                            .append(" WHERE ID >= ").append(minId);
                } else if (minId < 0 && maxId >= 0) {
                    // Only max specified
                    sql.append("SELECT * FROM ").append(DatabaseHelper.tableNames[table])
                            .append(" WHERE ID <= ").append(maxId);
                } else {
                    // Both min and max specified
                    sql.append("SELECT * FROM ").append(DatabaseHelper.tableNames[table])
                            .append(" WHERE ID >= ").append(minId)
                            .append(" AND ID <=").append(maxId);
                }

                // Optional ORDER BY clause
                if (orderColumn != 9) {  // 9 means no ordering
                    // An orderColumn outside columnNames throws ArrayIndexOutOfBoundsException,
                    // which the RuntimeException handler below logs, and an empty list is
                    // returned.
                    sql.append(" ORDER BY ").append(DatabaseHelper.columnNames[orderColumn]);
                    if (ascending) {
                        sql.append(" ASC");
                    } else {
                        sql.append(" DESC");
                    }
                }

                // --- Execute query ---
                cursor = readDB.rawQuery(sql.toString(), null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        while (!cursor.isAfterLast()) {
                            // Defaults for columns missing from the row
                            String data = "GET";
                            String request = "";
                            long time = 0;
                            int processId = 0;
                            int threadId = -1;
                            int recordId = 22;
                            String message = "";

                            // Iterate columns returned by the row
                            for (String columnName : cursor.getColumnNames()) {
                                // Column names not found in columnNames give -1 and fall to the
                                // default branch; positions 1, 2 and anything above 8 are ignored
                                // as well.
                                byte position = ((byte) Arrays.asList(DatabaseHelper.columnNames).indexOf(columnName));
                                int columnIndex = cursor.getColumnIndex(columnName);

                                switch (position) {
                                    case 0 -> time = cursor.getLong(columnIndex);
                                    case 3 -> threadId = cursor.getInt(columnIndex);
                                    case 4 -> recordId = cursor.getInt(columnIndex);
                                    case 5 -> message = cursor.getString(columnIndex);
                                    case 6 -> processId = cursor.getInt(columnIndex);
                                    case 7 -> data = cursor.getString(columnIndex);
                                    case 8 -> request = cursor.getString(columnIndex);
                                    default -> {
                                        // Other columns are ignored
                                    }
                                }
                            }

                            // Construct and populate EventRecord
                            EventRecord record = new EventRecord(
                                    processId,
                                    threadId,
                                    recordId,
                                    time,
                                    ' ',
                                    message
                            );
                            record.method = data;
                            record.request = request;
                            records.add(record);

                            // Advancing at the end of each pass ends the loop once the cursor
                            // moves past the last row.
                            cursor.moveToNext();
                        }
                    }
                    // else cursor.getCount() == 0 — nothing to do
                } else {
                    // Execution failed to produce a cursor
                    store.logger.logWithId(13, 'E', "Query execution failed (%s)", sql);
                }

            } catch (RuntimeException runtimeException) {
                // Log alongside affected table name
                store.logger.logException(runtimeException, 13, "RuntimeException occurred. Failed to get records on table %s", DatabaseHelper.tableNames[table]);
            } catch (Exception exception) {
                store.logger.logException(exception, 13, "Exception occurred. Failed to get records on table %s", DatabaseHelper.tableNames[table]);
            }

        } finally {
            // --- Cleanup ---
            if (cursor != null) {
                // The cursor is closed before the database it was read from; both checks cover
                // failures that happen before either one was opened.
                cursor.close();
            }
            if (readDB != null) {
                readDB.close();
            }
        }

        return records;
    }
}
