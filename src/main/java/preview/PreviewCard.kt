package preview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt base of a preview card view: a ConstraintLayout whose component is its activity's view
 * component, from the given [ViewComponentManager] or, when null, one made for this view.
 * [injected] records that the subclass has taken its bindings.
 */
abstract class PreviewCard(
    context: Context,
    attrs: AttributeSet?,
    manager: ViewComponentManager?,
) : ConstraintLayout(context, attrs), GeneratedComponentManager<Any> {

    private val componentManager: ViewComponentManager by lazy {
        manager ?: ViewComponentManager(this, false)
    }

    protected var injected: Boolean = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
