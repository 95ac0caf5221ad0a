package whatsnew

/**
 * What [net.soldenia.core.services.WhatsNewService] is built with; the splash passes 16. The service
 * holds it and reads no entry through it: its latest entry is built in the service itself.
 */
class WhatsNewProvider(val id: Int)
