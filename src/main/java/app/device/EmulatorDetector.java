/*
 * Decides whether the app runs on an emulator by matching BuildInfo fields against fixed prefixes
 * and substrings. All matches are case-sensitive, and a null field never matches.
 */
package app.device;

import kotlin.text.StringsKt;

public abstract class EmulatorDetector {
    public static final Object lock = new Object();

    public static boolean isEmulator() {
        String brand = BuildInfo.brand;
        // This first test returns true only if both brand and device start with "generic".
        if (brand != null && StringsKt.startsWith(brand, "generic", false)) {
            String device = BuildInfo.device;
            if (device != null && StringsKt.startsWith(device, "generic", false)) {
                return true;
            }
        }
        String fingerprint = BuildInfo.fingerprint;
        if (fingerprint == null || !StringsKt.startsWith(fingerprint, "generic", false)) {
            String model = BuildInfo.model;
            if (model == null || !StringsKt.contains(model, "google_sdk", false)) {
                String product = BuildInfo.product;
                // This line is reached only when no earlier check matched. Any product containing
                // "sdk" returns true, which also covers the two longer substrings. For example,
                // product "sdk_phone" gives true even when brand is "generic" and device is "x86".
                return (product != null && StringsKt.contains(product, "sdk_google", false)) || (product != null && StringsKt.contains(product, "google_sdk", false)) || (product != null && StringsKt.contains(product, "sdk", false));
            }
        }
        return true;
    }
}
