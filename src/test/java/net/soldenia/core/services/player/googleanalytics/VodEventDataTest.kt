/*
 * Checks VodEventData. isValid fails when both sides give an id and the ids differ, when the
 * program name differs, or when the other data is of another kind. firebaseProperties leaves out
 * every null id and always carries the program name.
 */
package net.soldenia.core.services.player.googleanalytics

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodEventDataTest {
    private val film = VodEventData("p", "Provider", "v1", "Film")

    @Test
    fun sameProgramContinuesUnlessTwoGivenIdsDiffer() {
        // Missing ids and another provider name don't break the session.
        assertTrue(film.isValid(VodEventData(null, "Other name", null, "Film")))
        // A different program name breaks the session even when every id is equal.
        assertFalse(film.isValid(VodEventData("p", "Provider", "v1", "Film 2")))
        // The program ids v1 and v2 are both given and differ.
        assertFalse(film.isValid(VodEventData("p", "Provider", "v2", "Film")))
        // The provider ids p and p2 are both given and differ.
        assertFalse(film.isValid(VodEventData("p2", "Provider", "v1", "Film")))
        // ReplayEventData built from the same values is another kind, so it does not continue a
        // VOD event.
        assertFalse(film.isValid(ReplayEventData("p", "Provider", "v1", "Film")))
    }

    @Test
    fun missingIdsAreLeftOutOfTheProperties() {
        // With a null provider id, provider name and program id, only the name key is left.
        assertEquals(mapOf("vod_program_name" to "Film"), VodEventData(null, null, null, "Film").firebaseProperties)
        assertEquals(
            mapOf("vod_program_name" to "Film", "provider_id" to "p", "provider_name" to "Provider", "vod_program_id" to "v1"),
            film.firebaseProperties,
        )
    }
}
