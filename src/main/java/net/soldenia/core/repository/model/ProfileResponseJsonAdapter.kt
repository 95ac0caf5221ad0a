/*
 * Reads and writes ProfileResponse as a JSON object holding only the profile key, handing the
 * value to the Profile adapter that the given Moshi instance supplies.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile")

    private val nullableProfileAdapter: JsonAdapter<Profile?> =
        moshi.adapter(Profile::class.java, emptySet(), "profile")

    override fun fromJson(reader: JsonReader): ProfileResponse {
        // Stays null when the object has no profile key, so {} yields ProfileResponse(null).
        var profile: Profile? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> profile = nullableProfileAdapter.fromJson(reader)
                -1 -> { /* Unknown name, skip! */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfileResponse(profile)
    }

    override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
        // Writing needs a non-null value, and reading fails unless the reader is positioned at a
        // JSON object, because beginObject requires one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The profile key is always written; a null profile is passed on to the Profile adapter to
        // write.
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileResponse)"
}
