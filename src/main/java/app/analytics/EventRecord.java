/*
 * Holds one stored event row: id, timestamp, message, processor and data are fixed when it is
 * built. Type, method, request and user agent can be changed afterwards; method defaults to GET
 * and the last two default to empty strings.
 */
package app.analytics;

public final class EventRecord {
    public char type = 0;
    public String method = "GET";
    public final long timestamp;
    public final long recordId;

    public final int message;
    public final int processor;

    public final String data;

    public String request = "";
    public String userAgent = "";

    public EventRecord(long recordId, int message, int processor, long timestamp, char type, String data) {
        this.type = type;
        this.message = message;
        this.timestamp = timestamp;
        this.processor = processor;
        this.data = data;
        this.recordId = recordId;
    }
}
