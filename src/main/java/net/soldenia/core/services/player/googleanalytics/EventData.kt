/*
 * Abstract payload for video-view analytics: event name, string properties and a same-content
 * check.
 */
package net.soldenia.core.services.player.googleanalytics

abstract class EventData {
    abstract fun isValid(eventData: EventData): Boolean
    abstract val eventName: String
    abstract val firebaseProperties: HashMap<String, String>
}
