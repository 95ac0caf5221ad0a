/*
 * Provides a Glide cache key that always writes the same fixed UTF-8 signature bytes into the disk
 * cache digest.
 */
package channellogo

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class ChannelLogoKey : Key {
    companion object{
        val signatureBytes = "ChannelLogoSignatureKey".toByteArray(charset = Charsets.UTF_8)
    }
    
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every instance writes identical bytes, so the disk cache key never differs between
        // instances.
        signatureBytes.run(messageDigest::update)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is ChannelLogoKey)
            return false

        return super.equals(other)
    }

    override fun hashCode(): Int = ChannelLogoKey::class.java.hashCode() +
            super.hashCode() * 31

    override fun toString(): String = signatureBytes.toString()
}
