/*
 * Builds the upload request and the event buffer from settings held in the inherited base config,
 * with each call creating a new object.
 */
package app.analytics;

public final class PingRequestFactory
extends BasePingConfig {
    public PingRequestFactory(int taskType, int offset, int length, Logger2 logger, ConfigMap configMap) {
        super(taskType, offset, length, logger, configMap);
    }

    @Override
    public final PingRequest createRequest() {
        // The first argument is rowCount times columnCount cast to int, so 4 rows of 10 give 40;
        // several other counts are also narrowed to int, and the rest pass through as stored.
        return new PingRequest(
                (int) (this.rowCount * this.columnCount),
                (int) this.columnCount,
                (int) this.capacity,
                this.endpoint,
                this.clientName,
                this.version,
                this.batchSize,
                this.uploadInterval,
                this.uploadTimeout,
                this.flushInterval,
                (int) this.maxRecords,
                (int) this.timeoutMs,
                this.maxRetries,
                this.logger,
                false,
                null
        );
    }

    @Override
    public final PingBuffer createEventBuffer() {
        return new PingBuffer();
    }
}
