/*
 * Moshi finds the annotated fromJson and toJson methods when this object is added to a builder, so
 * each element of a list of Event goes through it. Each concrete subtype is encoded by a separate
 * plain Moshi instance, and the result is then embedded as an escaped string value. Three subtypes
 * have fixed markers that must match between writing and reading.
 */
package net.soldenia.stats.queue.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import net.soldenia.stats.model.Event

/**
 * Writes each [Event] as a type marker followed by the event's own JSON, and reads it back
 * from that pair of strings. Unknown markers are read back as null.
 */
class EventJsonAdapter {
    private companion object {
        private const val CONTENT_EVENT_APP_SESSION = "ContentEventAppSession"
        private const val CONTENT_EVENT_MARKER = "ContentEvent"
        private const val CONTENT_EVENT_DETAILS_MARKER = "ContentEventDetails"
    }

    /**
     * Has no EventJsonAdapter, so subtype encoding uses Moshi's default handling and does not call
     * back into this class.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .build()
    }

    @FromJson
    fun fromJson(reader: JsonReader): Event? {
        // Reads two consecutive string tokens straight from the enclosing array, not from an
        // object. A stored list of two events is therefore a flat array of four strings.
        val marker = reader.nextString()
        val serializedEvent = reader.nextString()

        return when (marker) {
            CONTENT_EVENT_MARKER -> {
                moshi.adapter(Event.ContentEvent::class.java).fromJson(serializedEvent)
            }

            CONTENT_EVENT_DETAILS_MARKER -> {
                moshi.adapter(Event.ContentDetailEvent::class.java).fromJson(serializedEvent)
            }

            // ExternalEvent is stored under the ContentEventAppSession marker.
            CONTENT_EVENT_APP_SESSION -> {
                moshi.adapter(Event.ExternalEvent::class.java).fromJson(serializedEvent)
            }

            else -> {
                // Both strings have already been consumed, so the reader stays aligned for the
                // next element.
                null
            }
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            // Writes a single null token, with no marker.
            writer.nullValue()
            return
        }

        when (value) {
            is Event.ContentEvent -> {
                // The marker must come first because fromJson reads it before the payload.
                writer.value(CONTENT_EVENT_MARKER)
                writer.value(moshi.adapter(Event.ContentEvent::class.java).toJson(value))
            }

            is Event.ContentDetailEvent -> {
                writer.value(CONTENT_EVENT_DETAILS_MARKER)
                writer.value(moshi.adapter(Event.ContentDetailEvent::class.java).toJson(value))
            }

            is Event.ExternalEvent -> {
                writer.value(CONTENT_EVENT_APP_SESSION)
                writer.value(moshi.adapter(Event.ExternalEvent::class.java).toJson(value))
            }
        }
    }
}
