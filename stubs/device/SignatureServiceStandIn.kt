// Stand-in for the box's signature service (the device's own service, component
// fr.evlevel.fbxservices/.signature.SignatureService), for the start command and the tests only, never part of the app.
// The box keeps its device key in a trusted application (TA) and holds the operator's certificates; this stand-in makes
// them when it starts: an EC key pair each for a root, an intermediate CA and the device, the intermediate certificate
// signed by the root and the device certificate by the intermediate (BouncyCastle's ASN.1, on the test class path with
// Robolectric; the signatures by java.security). It answers the binder transactions that the app's SignatureServiceProxy
// calls (interface fr.evlevel.fbxservices.signature.ISignatureService): 2 the TA version, 3 whether the caller is
// authorized (always), 4 the certificates (the device's PEM, then the intermediate chain's), 5 sign: a fresh nonce
// (pnonce) and the device key's ECDSA signature (SHA-256) of the payload followed by that nonce.
package device

import android.os.Binder
import android.os.Parcel
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers

class SignatureServiceStandIn : Binder() {
    private val random = SecureRandom()
    private val root = keys()
    private val intermediateKeys = keys()
    private val deviceKeys = keys()
    val intermediate = certificate(INTERMEDIATE, intermediateKeys.public, ROOT, root.private, KeyUsage.keyCertSign or KeyUsage.cRLSign, 1)
    val device = certificate(DEVICE, deviceKeys.public, INTERMEDIATE, intermediateKeys.private, KeyUsage.digitalSignature, 2)

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in 2..5 || reply == null) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        reply.writeNoException()
        when (code) {
            2 -> reply.writeInt(TA_VERSION)
            3 -> reply.writeInt(1)
            4 -> {
                reply.writeString(pem(device))
                reply.writeString(pem(intermediate))
            }
            else -> {
                val payload = data.createByteArray() ?: ByteArray(0)
                val pnonce = ByteArray(16).also(random::nextBytes)
                reply.writeByteArray(pnonce)
                reply.writeByteArray(sign(deviceKeys.private, payload + pnonce))
            }
        }
        return true
    }

    private fun keys(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256, random) }.generateKeyPair()

    private fun sign(key: PrivateKey, bytes: ByteArray): ByteArray =
        Signature.getInstance(SIGNATURE).run { initSign(key, random); update(bytes); sign() }

    /** A certificate for [key] under [subject], issued by [issuer] with its key [signer], valid from yesterday for a year. */
    private fun certificate(subject: String, key: PublicKey, issuer: String, signer: PrivateKey, usage: Int, serial: Long): X509Certificate {
        val now = java.time.Instant.now().toEpochMilli() // the real clock, also where Robolectric's clock stands in for System's
        val algorithm = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(serial))
            setIssuer(X500Name(issuer))
            setSubject(X500Name(subject))
            setStartDate(Time(Date(now - DAY)))
            setEndDate(Time(Date(now + 365 * DAY)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.encoded))
            setSignature(algorithm)
            setExtensions(ExtensionsGenerator().apply {
                val ca = usage and KeyUsage.keyCertSign != 0
                addExtension(Extension.basicConstraints, true, BasicConstraints(ca))
                addExtension(Extension.keyUsage, true, KeyUsage(usage))
                if (!ca) addExtension(Extension.extendedKeyUsage, false, ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth))
            }.generate())
        }.generateTBSCertificate()
        val der = DERSequence(arrayOf(tbs, algorithm, DERBitString(sign(signer, tbs.encoded)))).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }

    private fun pem(certificate: X509Certificate) = "-----BEGIN CERTIFICATE-----\n" +
        Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(certificate.encoded) + "\n-----END CERTIFICATE-----\n"

    companion object {
        /** The component that the app binds, as the box declares it. */
        const val PACKAGE = "fr.evlevel.fbxservices"
        const val SERVICE = "fr.evlevel.fbxservices.signature.SignatureService"
        const val DESCRIPTOR = "fr.evlevel.fbxservices.signature.ISignatureService"
        const val TA_VERSION = 3
        const val SIGNATURE = "SHA256withECDSA"
        // Names from the most general part on, as a certificate encodes them (Java shows them the other way round)
        private const val ROOT = "O=Stand-in Operator, CN=Stand-in Root CA"
        private const val INTERMEDIATE = "O=Stand-in Operator, CN=Stand-in Device CA"
        private const val DEVICE = "O=Stand-in Operator, OU=Set-top boxes, CN=STB-0001"
        private const val DAY = 24 * 3600 * 1000L
    }
}
