/*
 * Scheduled task with two behaviours fixed by mode at construction: running a throttled request
 * through RequestUtils, or turning stored error logs into batched error pings sent over HTTP. The
 * error-ping path reads the error log array from the logger's AppLogger and formats each entry as
 * key=value text. It packs the entries into '|'-separated batches kept under a configured length
 * and passes each batch to sendErrorPing. The untyped resource and target fields are cast by mode:
 * Request and TaskScheduler for mode 0, Config and HttpSender for error pings. sendErrorPing
 * stores the message and build version in the shared config map, then resolves the nol_errorURL
 * value through that map.
 */
package app.analytics;

import java.io.Closeable;
import java.util.Objects;

import app.player.MultiTypeHolder;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorPingTask extends PeriodicTask {

    /**
     * Error-ping constructor: it sets only mode 1, so logger, resource and target must be assigned
     * through the public fields before execute runs.
     */
    public ErrorPingTask(TaskScheduler scheduler, String name, long delay, long interval) {
        super(scheduler, name, delay, interval);
        this.mode = 1;
    }

    public Logger2 logger;
    public Closeable resource;
    public Object target;
    // 0 runs the config request, 1 generates error pings
    public final int mode;

    /**
     * Config-request constructor that fires first after 21600000 ms and then every 21600000 ms
     * (six hours). The scheduler doubles as the target so execute can hand it to RequestUtils.
     */
    public ErrorPingTask(Logger2 logger, Request request, TaskScheduler scheduler) {
        super(Objects.requireNonNull(scheduler), "AppTaskConfig", 21600000L, 21600000L);
        this.mode = 0;
        this.logger = logger;
        this.resource = request;
        this.target = scheduler;
    }

    /**
     * Same as the six-hour variant, but it starts after 1 ms and repeats every 5000 ms.
     */
    public ErrorPingTask(TaskScheduler scheduler, Logger2 logger, Request request, int n) {
        super(Objects.requireNonNull(scheduler), "AppTaskConfig", 1, 5000L);
        this.mode = 0;
        this.logger = logger;
        this.resource = request;
        this.target = scheduler;
    }

    @Override
    public boolean execute() {
        switch (this.mode) {
            // Any mode other than 0 lands here. A missing AppLogger, error log array, config or
            // map only logs a message and skips ping generation, but the pending-ping flush after
            // the try still runs.
            default: {
                Logger2 logger = this.logger;
                try {
                    AppLogger appLogger = logger.appLogger;
                    if (appLogger != null) {
                        JSONArray errorLogs = appLogger.getErrorLogs();
                        if (errorLogs != null) {
                            Config config = (Config) this.resource;
                            if (config != null) {
                                ConfigMap map = config.map;
                                if (map != null) {
                                    int maxLength;
                                    // Upper bound on a batch's length. An absent or empty value
                                    // falls back to 1800, and a non-numeric one throws
                                    // NumberFormatException, which the catch below logs.
                                    String value = map.get("nol_errorPingMaxLength");
                                    if (value != null && !value.isEmpty()) {
                                        maxLength = Integer.parseInt(value);
                                    } else {
                                        maxLength = Integer.parseInt("1800");
                                    }
                                    logger.write('I', "Generating Error Pings and storing in UPLOAD table.");
                                    StringBuilder batch = new StringBuilder("");
                                    StringBuilder entry = new StringBuilder("");
                                    boolean first = true;
                                    int n = 0;
                                    while (true) {
                                        if (n >= errorLogs.length()) {
                                            break;
                                        }
                                        JSONObject errorLog = errorLogs.getJSONObject(n);
                                        if (errorLog != null) {
                                            // getInt, getLong and getString throw JSONException
                                            // when a key is missing. That aborts the whole loop
                                            // and skips both the final send and the log removal.
                                            int code = errorLog.getInt("Code");
                                            int count = errorLog.getInt("Count");
                                            long timestamp1 = errorLog.getLong("Timestamp");
                                            long timestamp2 = errorLog.getLong("Timestamp2");
                                            long timestamp3 = errorLog.getLong("Timestamp3");
                                            String string = errorLog.getString("Description");
                                            entry.append("code=");
                                            entry.append(code);
                                            entry.append(",count=");
                                            entry.append(count);
                                            entry.append(",t1=");
                                            entry.append(timestamp1);
                                            entry.append(",t2=");
                                            entry.append(timestamp2);
                                            entry.append(",t3=");
                                            entry.append(timestamp3);
                                            entry.append(",msg=");
                                            entry.append(string);
                                            // flush the batch before it would exceed the maximum ping length
                                            if (batch.length() + entry.length() > maxLength) {
                                                // Example with a limit of 1800: a 1700-char batch
                                                // plus a 150-char entry gives 1850, so the 1700
                                                // chars are sent now and the entry starts a fresh
                                                // batch with no leading '|'. The result of this send
                                                // is not checked.
                                                this.sendErrorPing(batch.toString());
                                                batch.setLength(0);
                                                first = true;
                                            }
                                            if (!first) {
                                                batch.append("|");
                                            }
                                            batch.append(entry.toString());
                                            // Clearing the entry buffer keeps the next log's text
                                            // from being appended to this one.
                                            entry.setLength(0);
                                            first = false;
                                        }
                                        ++n;
                                    }

                                    // Only the last batch's send result decides whether
                                    // appLogger.pending is removed from the log store; earlier
                                    // batch sends have no effect on it.
                                    if (this.sendErrorPing(batch.toString())) {
                                        LogStore logStore = appLogger.logStore;
                                        if (logStore != null) {
                                            logStore.remove(appLogger.pending);
                                        }
                                    } else {
                                        AppLogger.log('E', "Error Ping creation failed. Parsing and upload was not successful.");
                                    }
                                } else {
                                    logger.write('E', "There is no dictionary object. Hence Error Ping can't be generated.");
                                }
                            } else {
                                logger.write('E', "There is no config object. Hence Error Ping can't be generated.");
                            }
                        } else {
                            logger.write('I', "No more error logs present to be sent as Error Pings to Census.");
                        }
                    } else {
                        logger.write('I', "There is no AppLogger object; hence Error Pings can't be generated.");
                    }
                }
                catch (Exception ex) {
                    Object[] array2 = new Object[0];
                    this.logger.logError(ex, 6, "Error Ping creation failed.", array2);
                }
                // Runs after success, early exit or a caught exception alike, so queued pings in
                // the holder are sent on every error-ping run, and this branch always returns
                // true.
                AppLogger current = logger.appLogger;
                if (current != null) {
                    MultiTypeHolder holder = current.holder;
                    if (holder != null) {
                        holder.sendPendingErrorPings();
                    }
                }
                return true;
            }
            case 0: {
                try {
                    final Logger2 logger = this.logger;
                    final Request request = (Request) this.resource;
                    final TaskScheduler taskScheduler = (TaskScheduler) this.target;
                    final RequestUtils utils = new RequestUtils(logger, request, taskScheduler);
                    // Throttling is checked only while the global flag is on. A throttled run
                    // returns false without calling run; every other path returns true.
                    if (Flags.current.isEnabled()) {
                        int n;
                        if (utils.enabled && utils.throttle.isThrottled(0, utils.name)) {
                            n = 1;
                        } else {
                            n = 0;
                        }
                        if (n != 0) {
                            return false;
                        }
                    }
                    utils.run();
                }
                catch (Exception ex) {
                    final Logger2 logger = this.logger;
                    final Object[] array3 = new Object[0];
                    // Any exception from building RequestUtils or from run is logged, and the run
                    // still counts as completed.
                    logger.logError(ex, 2, "There is no utilities object to execute the request", array3);
                }
                return true;
            }
        }
    }

    public boolean sendErrorPing(String s) {
        // The timestamp is taken before the map is touched and is passed along with the request.
        final long timestamp = SdkInfo.now();
        // Requires resource to be a Config. Any other type throws ClassCastException, which
        // execute's catch logs because every call is made inside its try.
        ConfigMap map = ((Config) this.resource).map;
        SdkInfo sdkInfo = this.logger.sdkInfo;
        if (map != null && sdkInfo != null) {
            // These entries are written before nol_errorURL is resolved through the map and stay
            // in it afterwards, so each call overwrites the previous batch's message.
            map.put("nol_errorMessage", s);
            map.put("nol_bldv", sdkInfo.getBuildVersion());
            String url = map.get("nol_errorURL");
            // An empty resolved URL means nothing is sent and false is returned.
            if ((url = map.resolve(url)).isEmpty()) {
                return false;
            } else {
                this.logger.write('I', "ErrorPing generated : (%s)", url);
                ((HttpSender) this.target).send(1, -1, 13, timestamp, url, "GET", null);
                return true;
            }
        } else {
            this.logger.write('E', "There is no dictionary or utils object. Hence Error Ping can't be parsed.");
            return false;
        }
    }
}
