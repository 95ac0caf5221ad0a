/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator services
 * share one in-memory map held in the companion object. A caller first initialises the generator
 * with a KeyGenParameterSpec; generateKey then makes an ordinary JCE AES key and files it under
 * the spec's alias, where the key store can read, list or delete it. The map is static, so keys
 * outlive any single Store or generator instance for as long as the class stays loaded. Load and
 * store do nothing, and certificate queries always answer null or false.
 */
package net.soldenia.androidtv

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stand-in for the device's key store (the "AndroidKeyStore" security provider that Robolectric leaves out), for the
 * launcher: AES keys made by its key generator for a KeyGenParameterSpec, kept in memory under the spec's alias and
 * read back by the key store. The app's encrypted preferences (androidx.security MasterKeys, Tink) use it.
 */
class DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "device key store stand-in") {
    /**
     * The JCA framework looks up each "Type.Algorithm" entry and builds the named SPI class by
     * reflection, so Store and AesKeyGenerator need public no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
    }

    /**
     * Every entry is a key entry: the password is ignored, and an unknown alias gives null rather
     * than an exception.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * The enumeration walks the ConcurrentHashMap's live key view, which does not throw if
         * keys are added or removed meanwhile.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * A second key under the same alias replaces the first; the password and certificate chain
         * are dropped.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Only Key objects can be stored; raw encoded key bytes and certificate entries are
         * refused.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificates")
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        /**
         * Stays null until the parameter-spec form of engineInit runs; the other two init forms
         * throw instead.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is needed")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is needed")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other AlgorithmParameterSpec fails this cast with a ClassCastException.
            spec = params as KeyGenParameterSpec
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialised")
            // Only the spec's key size reaches the real AES generator, so its other properties are
            // not applied; a spec of 256 gives a 256-bit key. The new key replaces any key already
            // under that alias.
            val key = KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey()
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, Key>()
    }
}
