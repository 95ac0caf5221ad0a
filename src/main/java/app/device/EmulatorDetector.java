package app.device;

import kotlin.text.StringsKt;

public abstract class EmulatorDetector {
    public static final Object lock = new Object();

    /**
     * True when brand and device both start with "generic", when the fingerprint does, or when
     * model or product contain an SDK marker. Null fields never match.
     */
    public static boolean isEmulator() {
        String str = BuildInfo.brand;
        if (str != null && StringsKt.startsWith(str, "generic", false)) {
            String str2 = BuildInfo.device;
            if (str2 != null && StringsKt.startsWith(str2, "generic", false)) {
                return true;
            }
        }
        String str3 = BuildInfo.fingerprint;
        if (str3 == null || !StringsKt.startsWith(str3, "generic", false)) {
            String str4 = BuildInfo.model;
            if (str4 == null || !StringsKt.contains(str4, "google_sdk", false)) {
                String str5 = BuildInfo.product;
                return (str5 != null && StringsKt.contains(str5, "sdk_google", false)) || (str5 != null && StringsKt.contains(str5, "google_sdk", false)) || (str5 != null && StringsKt.contains(str5, "sdk", false));
            }
        }
        return true;
    }
}
