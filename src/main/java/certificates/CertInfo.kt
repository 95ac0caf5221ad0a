package certificates

/**
 * The device certificate that the signature service holds, as PEM text: [certPrefix] is the
 * device's own certificate, [certSuffix] the intermediate chain that follows it.
 */
class CertInfo(@JvmField val certPrefix: String, @JvmField val certSuffix: String)
