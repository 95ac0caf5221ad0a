package bundles

import android.os.Bundle

/**
 * The class-checked Bundle getter (API 33 and later; callers check the SDK level): the value under [key], or null
 * when there is none or it is not a [clazz].
 */
object BundleReader {

    @JvmStatic
    fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? = bundle.getParcelable(key, clazz)

    @JvmStatic
    fun <T> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? = bundle.getParcelable(key, clazz)
}
