package app.compose2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeAction

/** Callback shared by several composables; [kind] selects what is done with the argument. */
class ActionCallback(val kind: Int, val action: (() -> Unit)?) : (Any?) -> Any {
	override fun invoke(value: Any?): Any {
		when (kind) {
			// Kind 0 returns the effect's dispose result, which runs action, instead of Unit.
			0 -> return object : DisposableEffectResult { override fun dispose() = action!!() }
			// Kinds using !! throw when action is null; kinds 2, 3 and 5 tolerate null.
			1 -> action!!()
			2 -> action?.invoke()
			3 -> action?.invoke()
			4 -> if ((value as TextLayoutResult).hasVisualOverflow) action!!()
			5 -> if ((value as FocusState).isFocused) action?.invoke()
			6 -> if ((value as TextLayoutResult).hasVisualOverflow) action!!()
			// action runs before the default Done action.
			7 -> {
				val scope = value as KeyboardActionScope
				action!!()
				scope.defaultKeyboardAction(ImeAction.Done)
			}
			else -> action!!()
		}
		return Unit
	}
}
