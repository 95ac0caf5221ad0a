/*
 * Tests the Moshi adapter created by EnumJsonAdapter.create for AudioLanguage. JSON names come
 * from the constants' annotations, and a name that matches no constant gives AUTO instead of an
 * error.
 */
package net.soldenia.core.repository.adapter

import android.app.Application
import com.squareup.moshi.Moshi
import net.soldenia.core.repository.model.AudioLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnumJsonAdapterTest {
    // The adapter and fallback that RetrofitClient registers for the audio language.
    private val adapter = Moshi.Builder()
        .add(EnumJsonAdapter.create(AudioLanguage::class.java, AudioLanguage.AUTO))
        .build()
        .adapter(AudioLanguage::class.java)

    @Test
    fun namesFollowTheJsonAnnotation() {
        // "fra" is the JSON name for FRA, and writing ENG gives its JSON name "eng".
        assertEquals(AudioLanguage.FRA, adapter.fromJson("\"fra\""))
        assertEquals("\"eng\"", adapter.toJson(AudioLanguage.ENG))
    }

    @Test
    fun unknownNamesFallBackInsteadOfFailing() {
        // Matching is case-sensitive: "FRA", the constant's Kotlin name, is not a JSON name and
        // gives the fallback.
        assertEquals(AudioLanguage.AUTO, adapter.fromJson("\"FRA\""))
        assertEquals(AudioLanguage.AUTO, adapter.fromJson("\"xyz\""))
    }
}
