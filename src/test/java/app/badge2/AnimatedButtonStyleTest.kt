/*
 * Drives AnimatedButtonStyle's background and icon colours through a real composition, with a
 * MutableInteractionSource that feeds it focus and press events. Each colour set uses one colour
 * in all three StateColors slots, so whichever slot the style picks shows as that colour. The
 * checks run in order: selected while idle, hovered on focus or press, selected again after the
 * release, and gray whenever the button is disabled.
 */
package app.badge2

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.badge.DefaultStyle
import app.badge.StateColors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: no app graph needed
class AnimatedButtonStyleTest {

    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    // The host activity is not in the app's manifest; register it before the compose rule starts it.
    @get:Rule
    val rules: TestRule = RuleChain.outerRule { base, _ ->
        object : org.junit.runners.model.Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                shadowOf(context.packageManager)
                    .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(composeRule)

    private fun colors(color: Color) = StateColors(color, color, color)

    /**
     * An empty subclass, so the test runs the style's own colour logic with nothing overridden.
     */
    private val style = object : AnimatedButtonStyle(
        DefaultStyle,
        hoveredColors = colors(Color.Blue),
        disabledColors = colors(Color.Gray),
        defaultColors = colors(Color.Black),
        selectedColors = colors(Color.Green),
        pressedColors = null,
    ) {}

    @Test
    fun backgroundFollowsStateAndInteractions() {
        val source = MutableInteractionSource()
        var enabled = true
        lateinit var background: () -> Color
        lateinit var tint: () -> Color
        lateinit var disabled: () -> Color
        composeRule.setContent {
            // Each call returns a State; keeping it lets the asserts read the latest value after
            // recomposition without calling setContent again.
            val bg = style.backgroundColor(enabled, selected = true, interactionSource = source)
            val icon = style.iconTint(enabled, source)
            // Shares the enabled button's source, so the disabled colour must hold even while that
            // source reports focus or a press.
            val off = style.backgroundColor(false, selected = true, interactionSource = source)
            background = { bg.value }
            tint = { icon.value }
            disabled = { off.value }
        }
        composeRule.waitForIdle()
        // Selected wins when nothing interacts; the icon tint ignores selection.
        assertEquals(Color.Green, background())
        assertEquals(Color.Black, tint())
        assertEquals(Color.Gray, disabled())

        // Focus shows the hovered colours; a press without pressedColors reuses them too.
        val focus = FocusInteraction.Focus()
        // emit is a suspend function; waitForIdle then lets the style collect the event and
        // recompose.
        runBlocking { source.emit(focus) }
        composeRule.waitForIdle()
        assertEquals(Color.Blue, background())
        assertEquals(Color.Blue, tint())

        // Focus ends before the press starts, so the blue that follows comes from the press alone.
        runBlocking { source.emit(FocusInteraction.Unfocus(focus)) }
        val press = PressInteraction.Press(Offset.Zero)
        runBlocking { source.emit(press) }
        composeRule.waitForIdle()
        assertEquals(Color.Blue, background())

        runBlocking { source.emit(PressInteraction.Release(press)) }
        composeRule.waitForIdle()
        // No interaction is active after the release, so the selected green shows again.
        assertEquals(Color.Green, background())
        assertEquals(Color.Gray, disabled())
    }
}
