package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the callback response from station ID requests. Updates the {@link #stationId} for
 * {@link #assetId} and pushes the request's response dictionary onto all registered asset config.
 * Does not maintain a list of config, only has the config for {@link #assetId}
 */
public final class StationIdHandler implements ResponseCallback {
    /**
     * The label for the asset that this station ID request belongs to
     */
    public String label = "";

    /**
     * The station ID for #assetId
     */
    public String stationId = "";

    /**
     * The asset ID that this handler has config
     */
    public String assetId = "";

    /**
     * Map of dictionaries registered to this handler
     */
    public HashMap<String, ConfigMap> dictionaries = null;

    /**
     * The logger instance
     */
    public final Logger2 logger;

    /**
     * Creates an instance of {@link StationIdHandler}.
     * @param configMap the {@link ConfigMap} associated with {@code assetId}
     * @param assetId the asset id associated with {@code configMap}
     * @param label the label for the asset that this handler belongs to
     * @param existingId the station id for the asset {@code assetId} , can be null or empty.
     * @param logger the {@link Logger2} instance
     */
    public StationIdHandler (final ConfigMap configMap, final String assetId, final String label, final String existingId, final Logger2 logger) {
        this.logger = logger;
        // A null or empty existing ID is stored as "", so stationId is never null after
        // construction.
        this.stationId = existingId == null || existingId.isEmpty () ? "" : existingId;
        // The map is created even without a config, so onResponse loops over nothing instead of
        // throwing.
        this.dictionaries = new HashMap <> ();

        // Register the config for this handler
        if (configMap != null) {
            // Without a config, no entry is registered and label and assetId stay "".
            this.dictionaries.put (assetId, configMap);
            this.label = label;
            this.assetId = assetId;
        }
    }

    /**
     * Receives a response containing the station ID value from the station ID request. The
     * station ID value is pushed onto all registered dictionaries.
     * @param response the dictionary parsed from the station ID request response
     */
    @Override
    public final void onResponse (Map response) {
        // Iterate through the dictionaries map and push the response dictionary to all registered assets
        try {
          // Each dictionary's own failure is caught inside pushToDictionary, so one failing
          // dictionary does not stop the rest.
          for (Map.Entry<String, ConfigMap> at : this.dictionaries.entrySet ())
          {
              pushToDictionary (at.getValue (), response);
          }
        } catch (final Exception e) {
            final Object [] tokens = new Object [] {this.label};
            this.logger.logError (e, 12, "(%s) Failed pushing station ID request response into all dictionaries", tokens);
        }
    }

    /**
     * Pushes the response values and the station ID value onto the given dictionary. The last
     * known station ID value is stored by this handler until another request response is succesful.
     * @param dictionary the {@link ConfigMap} to write the values to
     * @param response the dictionary containing the station ID value for this asset that was parsed
     * from the station ID HTTP response
     */
    public final void pushToDictionary (ConfigMap dictionary, Map <String, String> response) {
        String stationIdDictKey = this.label;
        try {
            // Iterate through all key,value pairs in the response dictionary and write them to the config.
            for (Map.Entry<String, String> at : response.entrySet ())
            {
                // No rollback: if a put throws partway, the entries already written stay in the
                // dictionary.
                dictionary.put (at.getKey (), at.getValue ());
            }
            
            // If the response contains the station ID value. Store it here. 
            if (response.containsKey ("nol_stationId"))
            {
                // The last received ID is kept. A response without this key reuses the previous
                // value for every later dictionary.
                this.stationId = (String) response.get ("nol_stationId");
            }

            // Written after the response entries, so the handler's asset ID and station ID replace
            // any response values under these keys.
            dictionary.put ("nol_assetid", this.assetId);
            dictionary.put ("nol_stationId", this.stationId);

            Object [] tokens = new Object [] {stationIdDictKey, "nol_stationId", this.stationId};
            this.logger.log ('I', "(%s) Received StationId value (%s) for stationId(%s)", tokens);
        } catch (final Exception e) {
            Object [] tokens = new Object [] {stationIdDictKey};
            this.logger.logError (e, 12, "(%s) Failed pushing station ID request response into a dictionary", tokens);
        }
        
    }
}
