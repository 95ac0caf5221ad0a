/*
 * Acts as a single one-argument function that picks one of five behaviours from kind: 0 checks a
 * MediaDrm for HD playback, 1 runs the splash screen's consent gate, 2 handles a focus enter or
 * exit, 3 sets slider semantics, and any other value forwards an Int and flag to a two-argument
 * function. Both constructors set the same three fields and differ only in parameter order. Each
 * branch casts arg and target to the types it expects, so a mismatched kind throws
 * ClassCastException.
 */
package app.setup

import android.media.MediaDrm
import android.os.Handler
import android.os.Looper
import app.auth.login.LoginTypeKind
import app.badge.SliderDragHandler
import app.badge.SliderState
import app.startup.LaunchIntentRunnable
import startup.StartScreen
import kotlin.jvm.functions.Function2
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.drm.WidevineDrmHelper
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** One-argument callback whose behaviour is selected by [kind]. */
class SetupCallback : (Any?) -> Any? {
	val kind: Int
	val target: Any?
	val flag: Boolean

	constructor(target: Any?, flag: Boolean, kind: Int) {
		this.kind = kind
		this.target = target
		this.flag = flag
	}

	constructor(flag: Boolean, target: Any?, kind: Int) {
		this.kind = kind
		this.flag = flag
		this.target = target
	}

	/**
	 * Kind 0 returns a Boolean and every other kind returns Unit, so a caller must know which kind
	 * it built before using the result.
	 */
	override fun invoke(arg: Any?): Any? = when (kind) {
		0 -> {
			val drmSession = arg as MediaDrm
			// HD needs an L1 level not forced down to L3 (flag) and a protected HDCP link.
			(target as WidevineDrmHelper).getLevelsInfo(drmSession).let {
				it.securityLevel.isOkForHd(flag) && it.connectedHdcpLevel.isProtected
			}
		}
		1 -> {
			val toHomePage = arg as Boolean
			val activityInstance = target as SplashActivity
			val skipBootChecks = flag
			// Example: flag false, login type OQEE_FOR_ALL and one consent disabled posts the
			// runnable on the main thread after 100 ms and leaves consentPending set; any other
			// combination clears consentPending at once.
			if (!skipBootChecks && LoginTypeService.loginType == LoginTypeKind.OQEE_FOR_ALL && !ConsentService.areAllConsentsEnabled()) {
				Handler(Looper.getMainLooper()).postDelayed(
					LaunchIntentRunnable(activityInstance, 1),
					100L
				)
			} else {
				activityInstance.viewModel.consentPending = false
				if (toHomePage) {
					activityInstance.viewModel.navigateTo(StartScreen.SPLASH_SCREEN)
				}
			}
			Unit
		}
		2 -> {
			val request = arg as FocusEnterExitScope
			// Moving left is cancelled without calling target; other directions call target only
			// when flag is set.
			if (request.requestedFocusDirection == FocusDirection.Left) {
				request.cancelFocusChange()
			} else if (flag) {
				(target as kotlin.jvm.functions.Function0<*>).invoke()
			}
			Unit
		}
		3 -> {
			val sem = arg as SemanticsPropertyReceiver
			// With flag false the node is marked disabled, but the SetProgress action below is
			// still attached.
			if (!flag) {
				sem.set(
					SemanticsProperties.Disabled,
					Unit
				)
			}
			sem.set(
				SemanticsActions.SetProgress,
				AccessibilityAction(
					null,
					@Suppress("UNCHECKED_CAST")
					(SliderDragHandler(target as SliderState, 1) as (Float) -> Boolean)
				)
			)
			Unit
		}
		else -> {
			@Suppress("UNCHECKED_CAST")
			(target as Function2<Int, Boolean, Unit>).invoke(
				(arg as Int),
				flag
			)
			Unit
		}
	}
}
