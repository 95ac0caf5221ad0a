package player.cache

import channellogo.ChannelLogoKey
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RoutingDiskCacheTest {

    /** A key that prints like Glide's cache keys. */
    private class NamedKey(private val text: String) : Key {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) = Unit
        override fun toString() = text
    }

    private class FileCache(val file: File) : DiskCache {
        val asked = mutableListOf<Key>()
        override fun get(key: Key): File? = file.also { asked += key }
        override fun put(key: Key, writer: DiskCache.Writer) { asked += key }
        override fun delete(key: Key) { asked += key }
        override fun clear() = Unit
    }

    private val logo = ChannelLogoKey().toString()
    private val primary = FileCache(File("primary"))
    private val data = FileCache(File("data"))
    private val cache = RoutingDiskCache(primary, data)

    @Test
    fun channelLogoKeysGoToTheDataCacheAndOthersToThePrimaryOne() {
        // A data cache key may end with its signature; other keys carry more fields after it.
        val dataKey = NamedKey("DataCacheKey{sourceKey=http://logo, signature=$logo}")
        val resourceKey = NamedKey("ResourceCacheKey{sourceKey=http://logo, signature=$logo, width=88}")
        val otherKey = NamedKey("ResourceCacheKey{sourceKey=http://poster, signature=EmptySignature, width=88}")

        assertEquals(File("data"), cache.get(dataKey))
        assertEquals(File("data"), cache.get(resourceKey))
        assertEquals(File("primary"), cache.get(otherKey))
        cache.put(otherKey) { true }
        cache.delete(dataKey)
        assertEquals(listOf(dataKey, resourceKey, dataKey), data.asked)
        assertEquals(listOf(otherKey, otherKey), primary.asked)
    }

    @Test
    fun aKeyWithoutSignatureOrATrailingCommaIsNoDataCacheKey() {
        assertEquals(false, RoutingDiskCache.isDataCacheKey(NamedKey("ResourceCacheKey{signature=$logo}")))
        assertEquals(false, RoutingDiskCache.isDataCacheKey(NamedKey("DataCacheKey{sourceKey=http://logo}")))
    }

    @Test
    fun aMissingBackendReadsNothing() {
        val noData = RoutingDiskCache(primary, null)
        assertNull(noData.get(NamedKey("DataCacheKey{sourceKey=http://logo, signature=$logo}")))
    }
}
