/*
 * Handles a load-metadata event for one product and queues at most one ping built from the config
 * map. It parses the event's JSON, applies configured rules to the map, cleans the OCR tag URL,
 * and fills device and session fields. Nearly every other lifecycle callback is empty, and
 * onFinish only runs the periodic task. The inherited configMap is shared state that
 * processMetadata both reads and writes, so the puts made before buildPing decide what the ping
 * contains. Each early return sends nothing.
 */
package app.analytics;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class MetadataProcessor extends EventHandlerBase {
    public MetadataProcessor(int taskType, int offset, int length, Logger2 logger, ConfigMap configMap) {
        super(taskType, offset, length, logger, configMap);
    }

    @Override
    public final void onBegin(EventRecord evt) {
    }

    @Override
    public final void onPause(EventRecord evt) {
    }

    @Override
    public final void onResume(EventRecord evt) {
    }

    @Override
    public final void onError(EventRecord evt) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onSeek(EventRecord evt) {
    }

    @Override
    public final void onBuffer(EventRecord evt) {
    }

    @Override
    public final void onTick(EventRecord evt) {
    }

    @Override
    public final void onFinish(EventRecord evt) {
        // Runs the periodic task, when one is set; processMetadata makes the same call after
        // queuing a ping.
        if (this.periodicTask != null) {
            this.periodicTask.execute();
        }
    }

    @Override
    public final void onAbort(EventRecord evt) {
    }

    @Override
    public final void onEnd(EventRecord evt) {
    }

    @Override
    public final void processMetadata(EventRecord event) {
        Logger2 logger = this.logger;
        // The event timestamp is divided by 1000 and truncated, so 5,250 becomes 5; this value
        // serves as both the ping start time and the create time.
        long createTime = event.timestamp / 1000L;
        String string = event.data;
        if (string == null || string.isEmpty()) {
            logger.log('E', "Received empty data on load metadata");
            return;
        }
        ConfigMap configMap = this.configMap;
        if (configMap == null) {
            logger.log('E', new StringBuilder("Failed to process metadata (").append(string).append("). Missing data dictionary object").toString());
            return;
        }
        // A null result from parseMetadata ends processing with an error log.
        JSONObject metadata = parseMetadata(string);
        if (metadata == null) {
            logger.log('E', "Received invalid metadata (%s) ", string);
            return;
        }
        prepareObject(metadata);
        String vidTypeKey = configMap.getValue("nol_vidtype");
        DatabasePaths paths = this.paths;
        // The metadata value under the key named by nol_vidtype is mapped to a number; only the
        // value 6 adds that key to the types registered for this event.
        int vidType = EventHandlerBase.toVidType(paths.readValue(metadata, vidTypeKey));
        ArrayList vidTypes = new ArrayList();
        if (vidType == 6) {
            vidTypes.add(configMap.getValue("nol_vidtype"));
        }
        registerTypes(event, vidTypes);
        com.google.firebase.messaging.t_2 taskState = logger.taskState;
        if (taskState != null) {
            taskState.i(metadata, configMap, this.sessionKey);
        }
        // The video type is read again after the taskState hook, and the metadata is merged into
        // the map only when it is 6.
        if (EventHandlerBase.toVidType(paths.readValue(metadata, configMap.getValue("nol_vidtype"))) == 6) {
            configMap.applyMetadata(metadata);
        }
        configMap.put("nol_pingStartTimeUTC", String.valueOf(createTime));
        // Rules under onCmsDetected take precedence; onLoadMetadata is used only when the first
        // list is absent, and either one may set nol_disabled to stop here.
        List list = configMap.getList("onCmsDetected");
        if (list == null) {
            list = configMap.getList("onLoadMetadata");
        }
        String productName = this.productName;
        if (list != null) {
            configMap.apply(list, null);
            if (configMap.getBool("nol_disabled")) {
                logger.log('I', "(%s) product is disabled on metadata processing", productName);
                return;
            }
        }

        String ocrTag = configMap.getString("nol_ocrtag");
        // Without an OCR tag no ping is built for this event.
        if (ocrTag == null || ocrTag.isEmpty()) {
            return;
        }

        Logger2 pathsLogger = paths.logger;
        boolean validUrl = false;
        // Valid here means only that the string parses as a java.net.URI; a parse failure is
        // logged on the paths logger and ends processing with a code-5 error log.
        if (!ocrTag.isEmpty()) {
            try {
                new URI(ocrTag);
                validUrl = true;
            } catch (URISyntaxException ex) {
                pathsLogger.logException(ex, 'W', "URISyntaxException occured while validating a given url");
            } catch (Exception ex) {
                pathsLogger.logException(ex, 'W', "Exception occured while validating a given url");
            }
        }
        if (!validUrl) {
            logger.logWithCode(5, 'E', "Incorrect ocrTag provided");
            return;
        }

        // Strip every "uoo=" parameter from the OCR tag query
        try {
            URI uri = new URI(ocrTag);
            String scheme = uri.getScheme();
            String host = uri.getRawAuthority();
            String path = uri.getRawPath();
            String fragment = uri.getRawFragment();
            String queryData = uri.getRawQuery();
            if (queryData != null && queryData.contains("uoo=")) {
                String[] queryDataParams = queryData.split("&");
                StringBuilder queryStringBuilder = new StringBuilder();
                int length = queryDataParams.length;
                int index = 0;

                while (index < length) {
                    String q = queryDataParams[index];
                    if (!q.contains("uoo=")) {
                        // The first kept parameter starts the rebuilt URL after ?, and later ones
                        // are joined with &.
                        if (queryStringBuilder.toString().isEmpty()) {
                            queryStringBuilder
                                    .append(String.format("%s://%s%s?%s", scheme, host, path, q));
                        } else {
                            queryStringBuilder.append("&").append(q);
                        }
                    }
                    index++;
                }
                String stripped = queryStringBuilder.toString();
                if (!stripped.isEmpty() && fragment != null) {
                    stripped = stripped + "#" + fragment;
                }
                // If every parameter contained uoo=, nothing was kept and the original tag, uoo=
                // values included, is used unchanged.
                if (!stripped.isEmpty()) {
                    ocrTag = stripped;
                }
            }
        } catch (URISyntaxException ex) {
            // A failure while rebuilding is logged, and the tag as validated above is still used.
            logger.logException(ex, 'W',
                    "Failed to update the OCR tag string. URISyntaxException occurred while updating the OCR tag string.");
        } catch (Exception ex) {
            logger.logException(ex, 'W',
                    "Failed to update the OCR tag string. Exception occurred while updating the OCR tag string.");
        }

        configMap.put("nol_ocrtag", ocrTag);
        configMap.put("nol_createTime", Long.toString(createTime));
        configMap.putBool(paths.getLimitAd(), "nol_limitad");
        String nuid = paths.getNuid();
        configMap.put("nol_nuid", nuid);
        // The same nuid fills both the nuid and the device id fields.
        configMap.put("nol_deviceId", nuid);
        configMap.put("nol_bldv", paths.getBuildVersion());
        configMap.put("nol_veid", paths.getVeid());
        SessionObserver sessionObserver = this.sessionObserver;
        if (sessionObserver != null) {
            configMap.put("nol_userSessionId", sessionObserver.userSessionId);
        }
        // An opted-out user is marked with true; otherwise the field is set to an empty string
        // rather than false.
        configMap.put("nol_useroptout", logger.isOptedOut() ? "true" : "");
        // Either the inherited check or the nol_appdisable flag suppresses ping generation, while
        // the fields above are still written to the map.
        boolean uploadDisabled = isUploadDisabled();
        if (configMap.getBool("nol_appdisable")) {
            logger.log('W', "(%s) Upload ping disabled by App SDK disabled", productName);
            uploadDisabled = true;
        }
        String ping;
        if (!uploadDisabled) {
            DatabasePaths.refreshConfig(logger, configMap);
            // buildPing works from the map as filled above; an empty result means nothing is
            // queued and onPingGenerated is not called.
            String generated = configMap.buildPing(this.pingContext);
            if (!generated.isEmpty()) {
                logger.log('I', "(%s) PING generated", productName);
                if (sessionObserver != null) {
                    sessionObserver.onPingGenerated();
                }
                ping = generated;
            } else {
                ping = "";
            }
        } else {
            ping = "";
        }
        if (!ping.isEmpty()) {
            String params = EventHandlerBase.buildParams(configMap, this.paramsKey);
            int pingType = this.pingType;
            this.buffer.enqueue(1, pingType, 5, -1L, createTime, ping, params, null, true);
            // Both tag keys are cleared after queuing, so a later call stops at the empty-tag
            // check unless the applied rules supply a new tag.
            configMap.put("nol_ocrtag", "");
            configMap.put("ocrtag", "");
            if (this.periodicTask != null) {
                this.periodicTask.execute();
            }
        }
    }
}
