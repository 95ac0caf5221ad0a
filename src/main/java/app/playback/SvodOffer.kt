package app.playback

/** Player data of a content that a provider sells: the provider's id and name. */
interface SvodOffer {
    val providerId: String?
    val providerName: String?
}
