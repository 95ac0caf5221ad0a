package net.soldenia.core.services.player.googleanalytics

/** Where a complete [GAEvent] is sent, or told that it was invalid. */
interface FirebaseEventProvider {
    fun onSendEvent(eventName: String, properties: Map<String, String>)

    fun onError()
}
