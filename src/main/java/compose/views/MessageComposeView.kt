/*
 * Renders a centered header, a title and description row with a playing indicator, above subclass
 * content, spaced 80 dp apart. Title, description, playing flag and retry callback live in Compose
 * state, so the setters called from View code recompose the content. Padding and spacing are plain
 * fields read once from XML attributes during construction.
 */
package compose.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.TitledRow
import app.compose4.Colors
import app.compose4.CompositionDefaults
import app.ui.model.UiText
import net.soldenia.androidtv.R

/**
 * Template for compose-in-kotlin based components which content gets rendered by compose
 */
abstract class MessageComposeView(context: Context, attrs: AttributeSet) :
    ComposeView(context, attrs, 0) {

    private val titleState = mutableStateOf("")
    private val descriptionState = mutableStateOf("")
    private val onRetryState = mutableStateOf<(() -> Unit)?>(null)
    /**
     * Stored in dp units: the init block divides each pixel dimension by screen density, so 48 px
     * at density 2.0 becomes 24f, later rendered as 24.dp.
     */
    private var topPadding = 0f
    private var bottomPadding = 0f
    private var horizontalPadding = 0f
    private var verticalSpacing = 0f
    private val playingState = mutableStateOf(false)

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MessageComposeView,
            0,
            0,
        ).let {
            // Missing string attributes fall back to empty text rather than null.
            title = it.getString(4) ?: ""
            description = it.getString(0) ?: ""
            topPadding = it.getDimension(5, 0f) / resources.displayMetrics.density
            bottomPadding = it.getDimension(1, 0f) / resources.displayMetrics.density
            horizontalPadding = it.getDimension(3, 0f) / resources.displayMetrics.density
            verticalSpacing = it.getDimension(2, 0f) / resources.displayMetrics.density
            // The TypedArray must be recycled once read; every value is copied out before this
            // call.
            it.recycle()
        }
    }

    @set:JvmName("setTitle")
    private var title: String
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    @set:JvmName("setDescription")
    private var description: String
        get() = descriptionState.value
        set(value) {
            descriptionState.value = value
        }

    /**
     * Resolves the string at call time, so the stored text does not follow later resource or
     * locale changes.
     */
    fun setDescription(resId: Int) {
        description = context.getString(resId)
    }

    fun setDescription(description: UiText) {
        this.description = description.resolveString(context)
    }

    fun setTitle(resId: Int) {
        title = context.getString(resId)
    }

    fun setTitle(title: UiText) {
        this.title = title.resolveString(context)
    }

    @set:JvmName("setPlaying")
    private var playing: Boolean
        get() = playingState.value
        set(value) {
            playingState.value = value
        }

    /**
     * Drives the isPlaying flag of the header row through playingState, which recomposes the row.
     */
    fun updatePlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    /** The same as [updatePlaying], under the name the search screen calls. */
    fun setActive(active: Boolean) = updatePlaying(active)

    /**
     * The callback is held in Compose state, but renderContent does not read it; callers retrieve
     * it through this getter.
     */
    fun getOnRetry(): (() -> Unit)? = onRetryState.value

    fun setOnRetry(onRetry: (() -> Unit)?) {
        onRetryState.value = onRetry
    }

    @Composable
    final override fun renderContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(80.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val titleModifier = Modifier
                .padding(top = topPadding.dp)
                .padding(horizontal = horizontalPadding.dp)
            // The description's top padding comes from the bottomPadding attribute, and it shares
            // the title's horizontal padding.
            val descriptionModifier = Modifier
                .padding(top = bottomPadding.dp)
                .padding(horizontal = horizontalPadding.dp)
            // Reading title, description and playing here subscribes this composition to their
            // states. The current CompositionDefaults provider must be a Colors instance, or the
            // casts throw during composition.
            TitledRow(
                titleModifier = titleModifier,
                descriptionModifier = descriptionModifier,
                title = title,
                subtitle = description,
                titleColor = (CompositionDefaults.providers.current as Colors).titleStyle,
                descriptionColor = (CompositionDefaults.providers.current as Colors).descriptionStyle,
                space = verticalSpacing.dp,
                isPlaying = playing
            )
            // Subclass content sits below the header, separated from it by the Column's 80 dp
            // spacing.
            renderBody()
        }
    }

    @Composable
    abstract fun renderBody()
}
