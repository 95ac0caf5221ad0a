package app.compose2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeAction

/** Callback shared by several composables; [kind] selects what is done with the argument. */
class ActionCallback(val kind: Int, val onCancel: (() -> Unit)?) : (Any?) -> Any {
	override fun invoke(value: Any?): Any {
		when (kind) {
			// Kind 0 returns the effect's dispose result, which runs onCancel, instead of Unit.
			0 -> return object : DisposableEffectResult { override fun dispose() = onCancel!!() }
			// Kinds using !! throw when onCancel is null; kinds 2, 3 and 5 tolerate null.
			1 -> onCancel!!()
			2 -> onCancel?.invoke()
			3 -> onCancel?.invoke()
			4 -> if ((value as TextLayoutResult).hasVisualOverflow) onCancel!!()
			5 -> if ((value as FocusState).isFocused) onCancel?.invoke()
			6 -> if ((value as TextLayoutResult).hasVisualOverflow) onCancel!!()
			// onCancel runs before the default Done action.
			7 -> {
				val scope = value as KeyboardActionScope
				onCancel!!()
				scope.defaultKeyboardAction(ImeAction.Done)
			}
			else -> onCancel!!()
		}
		return Unit
	}
}
