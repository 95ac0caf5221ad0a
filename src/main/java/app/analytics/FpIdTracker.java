/*
 * Keeps a first-party id and its creation time in a key-value store and copies the stored id
 * fields into registered session observers. refreshFpId ties the steps together. It reads the
 * enableFpid flag from the session config and then acts on the stored id: it creates the id when
 * it is missing, replaces it once its age passes the configured lifetime, or deletes it when
 * tracking is off. It then calls notifyObservers so the observers hold the current values. One
 * shared instance, built by getInstance, owns the store and the three observer lists, and
 * notifyObservers reads only the first list.
 */
package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class FpIdTracker implements SessionListener {
    /**
     * Single shared tracker, set once by getInstance and never reset here.
     */
    public static FpIdTracker instance;
    public ArrayList<SessionObserver> extraObservers;
    public ArrayList<SessionObserver> observers;
    /**
     * Key-value store for the FPID keys; it stays null when the first getInstance call had no
     * Context, and then the reads below fall back to empty strings and writes are skipped.
     */
    public ErrorUploader storage;
    public ArrayList<SessionObserver> secondaryObservers;

    /**
     * The first call decides the store: later calls return the cached instance and ignore their
     * Context, so a tracker first built with null never gains storage.
     */
    public static synchronized FpIdTracker getInstance(Context context) {
        FpIdTracker fpIdTracker;
        synchronized (FpIdTracker.class) {
            if (instance == null) {
                FpIdTracker fpIdTracker2 = new FpIdTracker();
                if (context != null) {
                    fpIdTracker2.storage = ErrorUploader.create(context);
                }
                instance = fpIdTracker2;
            }
            fpIdTracker = instance;
        }
        return fpIdTracker;
    }

    /**
     * The list is created lazily, so even a call with null makes it non-null, which is enough for
     * notifyObservers to run; null observers themselves are not added.
     */
    public final void addObserver(SessionObserver sessionObserver) {
        if (this.observers == null) {
            this.observers = new ArrayList();
        }
        if (sessionObserver != null) {
            this.observers.add(sessionObserver);
        }
    }

    /**
     * Same lazy-list and null-skipping rule as addObserver; this list is not read by
     * notifyObservers.
     */
    public final void addSecondaryObserver(SessionObserver sessionObserver) {
        if (this.secondaryObservers == null) {
            this.secondaryObservers = new ArrayList();
        }
        if (sessionObserver != null) {
            this.secondaryObservers.add(sessionObserver);
        }
    }

    /**
     * Same lazy-list and null-skipping rule as addObserver; this list is not read by
     * notifyObservers either.
     */
    public final void addExtraObserver(SessionObserver sessionObserver) {
        if (this.extraObservers == null) {
            this.extraObservers = new ArrayList();
        }
        if (sessionObserver != null) {
            this.extraObservers.add(sessionObserver);
        }
    }

    /**
     * Writes the four stored values into each observer in the primary list; nothing happens, not
     * even the log, while that list is still null. Without storage all four are empty strings;
     * with storage, the access and emm times are read with a null default, unlike the id and
     * creation time.
     */
    public final void notifyObservers(Logger2 session) {
        if (this.observers != null) {

            ErrorUploader errorUploader = this.storage;
            String string = "";
            String fpId = errorUploader != null ? errorUploader.getString("FPID", string) : string;

            errorUploader = this.storage;
            String fpIdCreateTime = errorUploader != null ? errorUploader.getString("FPID_CREATION_TIME", string) : string;

            errorUploader = this.storage;
            String fpIdAccessTime = errorUploader != null ? errorUploader.getString("FPID_ACCESS_TIME", null) : "";

            errorUploader = this.storage;
            String fpIdEmmTime = errorUploader != null ? errorUploader.getString("FPID_EMM_TIME", null) : "";

            Iterator<SessionObserver> it = this.observers.iterator();
            while (it.hasNext()) {
                SessionObserver sessionObserver = (SessionObserver) it.next();
                // The four fields are assigned together under the observer's monitor, so code
                // locking the same observer sees a matched set.
                synchronized (sessionObserver) {
                    sessionObserver.fpId = fpId;
                    sessionObserver.fpIdCreateTime = fpIdCreateTime;
                    sessionObserver.fpIdAccessTime = fpIdAccessTime;
                    sessionObserver.fpIdEmmTime = fpIdEmmTime;
                }
            }
            session.log('D', "Notified FpId (%s), FpId Create Time (%s), FpId Access Time (%s) and FpId Emm Time (%s) to all observers !",
                    new Object[]{fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime});
        }
    }

    /**
     * Needs a session with a non-null session field, otherwise no id is generated. The creation
     * time is stored as decimal seconds text, which refreshFpId later parses with Long.parseLong.
     * When storage is null the id is generated and logged but not kept.
     */
    public final void createFpId(Logger2 session) {
        if (session != null && session.session != null) {
            String generateFpId = DatabasePaths.generateFpId();
            String valueOf = String.valueOf(DatabasePaths.currentTimeSeconds());
            session.log('D', "First Party Id created (%s) at (%s) secs(UTC)", new Object[]{generateFpId, valueOf});
            if (this.storage != null) {
                this.storage.putString("FPID", generateFpId);
                this.storage.putString("FPID_CREATION_TIME", valueOf);
                session.log('D', "First Party Id details stored.");
            }
        }
    }

    /**
     * Removes all four keys; session must be non-null whenever storage exists, since it is logged
     * to.
     */
    public final void deleteFpId(Logger2 session) {
        if (this.storage != null) {
            this.storage.remove("FPID_CREATION_TIME");
            this.storage.remove("FPID_ACCESS_TIME");
            this.storage.remove("FPID_EMM_TIME");
            this.storage.remove("FPID");
            session.log('D', "Deleted FpId details !");
        }
    }

    @Override
    public final synchronized void refreshFpId(boolean force, Logger2 session) {
        boolean fpId = false;

        // Tracking counts as enabled only when session, config and configMap are all present and
        // enableFpid parses as true, with false as the fallback.
        if ((session != null && session.config != null && session.config.configMap != null) ?
                DatabasePaths.parseBoolean(session.config.configMap.getString("enableFpid"), false)
                : false) {
            session.log('D', "FpId tracking is enabled !");

            boolean fpIdExists = false;
            if (this.storage != null) {
                fpIdExists = this.storage.contains("FPID");
            }
            if (!fpIdExists) {
                session.log('D', "No First Party Id found !");
                createFpId(session);
            } else {
                Object[] objArr = new Object[1];
                objArr[0] = this.storage != null ? this.storage.getString("FPID", "") : "";
                session.log('D', "First Party Id already exists (%s) ", objArr);

                String string;
                if (this.storage != null) {
                    string = this.storage.getString("FPID_CREATION_TIME", "");
                } else {
                    string = "";
                }
                // An empty or missing creation time skips the expiry check and keeps the existing
                // id; text that is not a whole number makes Long.parseLong throw
                // NumberFormatException, which this method does not catch.
                if (string != null && !string.isEmpty()) {
                    long parseLong = Long.parseLong(string);
                    long currentTimeSeconds = DatabasePaths.currentTimeSeconds();
                    long j;

                    long nol_fpid_ttl;
                    if (session.config != null && session.config.configMap != null) {
                        ConfigMap configMap = session.config.configMap;
                        // TTL is configured in days
                        nol_fpid_ttl = configMap.getLong("nol_fpid_ttl", 180L);
                        // Days to seconds: the default 180 gives 180 × 86400 = 15,552,000 seconds.
                        j = nol_fpid_ttl * 86400L;
                    } else {
                        // Without a config map the lifetime is 0, which the check below treats as
                        // never expiring.
                        j = 0;
                    }

                    // Age must be strictly greater than the lifetime: created at 1,000 with a
                    // one-day lifetime, the id expires at 87,401 (age 86,401) but not at 87,400.
                    if (j > 0 && currentTimeSeconds - parseLong > j) {
                        session.log('D', "First Party Id expired !");
                        // Deleting first also removes the old access and emm times, so they do not
                        // stay next to the new id.
                        deleteFpId(session);
                        createFpId(session);
                    }
                }
            }
            notifyObservers(session);
        } else {
            if (session != null) {
                session.log('D', "FpId tracking is not enabled !");
            }

            if (this.storage != null) {
                fpId = this.storage.contains("FPID");
            }
            // Observers are told only when an id was actually removed; a disabled tracker with no
            // stored id leaves them untouched.
            if (fpId && session != null) {
                deleteFpId(session);
                notifyObservers(session);
            }
        }
    }

}
