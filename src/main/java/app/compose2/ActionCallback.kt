package app.compose2

import C.s0_2
import R.X
import Y0.G
import focus.z_2

/** Callback shared by several composables; [kind] selects what is done with the argument. */
class ActionCallback(val kind: Int, val onCancel: (() -> Unit)?) : (Any?) -> Any {
	override fun invoke(value: Any?): Any {
		when (kind) {
			// Kind 0 returns a new s0_2 instead of Unit.
			0 -> return s0_2(onCancel, 8)
			// Kinds using !! throw when onCancel is null; kinds 2, 3 and 5 tolerate null.
			1 -> onCancel!!()
			2 -> onCancel?.invoke()
			3 -> onCancel?.invoke()
			4 -> if ((value as G).d()) onCancel!!()
			5 -> if ((value as z_2).b()) onCancel?.invoke()
			6 -> if ((value as G).d()) onCancel!!()
			// onCancel runs before scope.a(7).
			7 -> {
				val scope = value as X
				onCancel!!()
				scope.a(7)
			}
			else -> onCancel!!()
		}
		return Unit
	}
}
