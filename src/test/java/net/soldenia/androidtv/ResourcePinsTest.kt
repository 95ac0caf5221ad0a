/*
 * Reads every type/name/id pin from public.xml and checks that the resources resolve each id back
 * to that same type and name. Strings, plurals, drawables and layouts are then loaded, so a broken
 * format or an unloadable resource throws.
 */
package net.soldenia.androidtv

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The code uses raw resource ids (getString(2131951655), setContentView(2131623974), ...): each must still name its resource. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePinsTest {
    @Test
    fun rawIdsOfTheCodeResolveToTheirResources() {
        val res = ApplicationProvider.getApplicationContext<Application>().resources
        // The pattern matches only attributes in the order type, name, id; the count check below
        // fails if too few entries match.
        val pins = Regex("""type="(\w+)" name="(\w+)" id="0x(\w+)"""")
            .findAll(File("src/main/res/values/public.xml").readText()).map { it.destructured }.toList()
        assertTrue(pins.size > 400)
        for ((type, name, hex) in pins) {
            // For example "7f130027" parses to 2131951655. Parsing as a Long lets ids of
            // 0x80000000 or more wrap to a negative Int instead of overflowing.
            val id = hex.toLong(16).toInt()
            assertEquals(hex, "$type/$name", "${res.getResourceTypeName(id)}/${res.getResourceEntryName(id)}")
            when (type) {
                // a format argument the callers pass must not be missing from the text
                "string" -> res.getString(id, "a", "b", "c")
                "plurals" -> res.getQuantityString(id, 2, 2)
                "drawable" -> assertTrue(name, res.getDrawable(id, null) != null)
                "layout" -> res.getLayout(id).close()
            }
        }
    }
}
