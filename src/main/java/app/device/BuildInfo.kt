/*
 * Copies the platform's build constants into fields once, when the object is first initialized;
 * @JvmField lets Java read them as plain static fields.
 */
package app.device

import android.os.Build

/**
 * The device's build values, read once from [Build].
 */
object BuildInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmField
    val brand: String? = Build.BRAND

    @JvmField
    val device: String? = Build.DEVICE

    @JvmField
    val fingerprint: String? = Build.FINGERPRINT

    @JvmField
    val model: String? = Build.MODEL

    @JvmField
    val product: String? = Build.PRODUCT
}
