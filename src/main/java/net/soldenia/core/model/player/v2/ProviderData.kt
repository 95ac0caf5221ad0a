package net.soldenia.core.model.player.v2

/** Player data of a content sold by a VOD provider: the provider's id and name. */
interface ProviderData {
    val providerId: String?
    val providerName: String?
}
