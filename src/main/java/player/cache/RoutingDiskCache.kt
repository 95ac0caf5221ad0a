/*
 * Splits a Glide disk cache in two. Keys whose extracted signature equals the text of
 * ChannelLogoKey.signatureBytes go to dataCache, and all other keys go to primaryCache. get, put
 * and delete choose a cache through isDataCacheKey, while clear empties both. When the chosen
 * cache is null, the operation does nothing and get returns null.
 */
package player.cache

import channellogo.ChannelLogoKey
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.util.regex.Pattern

class RoutingDiskCache(
    val primaryCache: DiskCache?,
    val dataCache: DiskCache?
) : DiskCache {

    override fun get(key: Key): File? {
        return if (isDataCacheKey(key)) {
            dataCache?.get(key)
        } else {
            primaryCache?.get(key)
        }
    }

    override fun put(key: Key, file: DiskCache.Writer) {
        if (isDataCacheKey(key)) {
            dataCache?.put(key, file)
        } else {
            primaryCache?.put(key, file)
        }
    }

    override fun delete(key: Key) {
        if (isDataCacheKey(key)) {
            dataCache?.delete(key)
        } else {
            primaryCache?.delete(key)
        }
    }

    override fun clear() {
        primaryCache?.clear()
        dataCache?.clear()
    }

    companion object {
        @JvmField
        val SIGNATURE_PATTERN: Pattern = Pattern.compile("signature=(.*?),")

        @JvmField
        val DATA_CACHE_SIGNATURE_PATTERN: Pattern = Pattern.compile("signature=([^,}]+)")

        // Keys whose signature matches the channel logo signature are routed to the data cache.
        @JvmStatic
        fun isDataCacheKey(key: Key): Boolean {
            val keyStr = key.toString()
            // Keys whose text contains DataCacheKey take everything up to a comma or closing
            // brace. Other keys take the shortest text before the next comma, so a signature with
            // no comma after it is not found.
            val matcher = if (keyStr.contains("DataCacheKey")) {
                DATA_CACHE_SIGNATURE_PATTERN.matcher(keyStr)
            } else {
                SIGNATURE_PATTERN.matcher(keyStr)
            }
            // With no match the signature is null, which never equals the string, so the key goes
            // to primaryCache.
            val signature = if (matcher.find()) matcher.group(1) else null
            return signature == ChannelLogoKey.signatureBytes.toString()
        }
    }
}
