/*
 * Checks that PlayerThumbnailsProcessor cuts frames out of an already loaded tile sheet. A 20×20
 * bitmap whose four 10×10 quadrants each have one colour serves as a 2×2 sheet. Each frame is
 * identified by its pixel colour, its index and its start time.
 */
package app.thumbnails

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.model.Thumbnails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode stores real pixels, so getPixel returns the colours that sheet() drew.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerThumbnailsProcessorTest {

    // A 2x2 sheet of 10 s frames: one 40 s tile, whose quadrants are red, green, blue, yellow
    private val thumbnails = Thumbnails(nbRows = 2, nbColumns = 2, intervalSeconds = 10)

    private fun sheet(): Bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply {
        val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        // The quadrant index is row × 2 + column. For example, pixel (15, 5) gives 0 × 2 + 1 = 1
        // (green), and pixel (5, 15) gives 1 × 2 + 0 = 2 (blue).
        for (x in 0 until 20) for (y in 0 until 20) setPixel(x, y, colors[y / 10 * 2 + x / 10])
    }

    private fun processorWithLoadedTile() = PlayerThumbnailsProcessor(thumbnails, 40).apply {
        // Setting currentTile directly means getThumbnails works on this bitmap without loading a
        // tile.
        currentTile = Tile(0, sheet(), 0L)
    }

    @Test
    fun framesAroundTheTimestampAreCutOutOfTheLoadedSheet() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // 20 s is frame 2 (bottom left); one frame either side is asked for.
        val frames = processorWithLoadedTile().getThumbnails(context, 20_000L, 2)

        assertEquals(listOf(1, 2, 3), frames.map { it.index })
        assertEquals(listOf(10_000L, 20_000L, 30_000L), frames.map { it.startTimestampMs })
        // Pixel (5, 5) lies inside each 10×10 frame, so it reads that frame's quadrant colour.
        assertEquals(listOf(Color.GREEN, Color.BLUE, Color.YELLOW), frames.map { it.image.getPixel(5, 5) })
        frames.forEach { assertEquals(10, it.image.width); assertEquals(10, it.image.height) }
    }

    @Test
    fun framesBeforeTheSheetStartAreSkipped() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val frames = processorWithLoadedTile().getThumbnails(context, 0L, 2)

        // Frame −1 would come before the sheet's start, so only two frames come back instead of
        // three.
        assertEquals(listOf(0, 1), frames.map { it.index })
        assertEquals(Color.RED, frames[0].image.getPixel(0, 0))
    }
}
