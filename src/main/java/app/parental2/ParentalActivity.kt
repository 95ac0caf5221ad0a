/*
 * Base activity that ties a parental token's lifecycle to cydaZaComponent, which subclasses must
 * assign before calling this onCreate. onCreate registers a back handler that finishes the
 * activity and may revoke the token, then starts the token collector in the activity's lifecycle
 * scope. While resumed, the view model collects the token flow on its own dispatcher, and onPause
 * cancels that view model scope. Touches and other user input reset the token's inactivity
 * expiration, but only once the component is ready and its activity is not finishing.
 */
package app.parental2

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.drm.ParentalFragment
import app.parental.parentalTokenCollector
import app.parental.parentalTokenFlowCollector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.soldenia.core.services.ParentalTokenService

abstract class ParentalActivity : AppCompatActivity() {
  lateinit var cydaZaComponent: ParentalFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This throws if a subclass has not assigned cydaZaComponent before calling this
    // onCreate.
    cydaZaComponent.let { component ->
      component.activity.onBackPressedDispatcher.addCallback(component.activity) {
        component.requireActivity().finish()
        val intent = component.requireActivity().intent
        // The token is revoked only when the launching screen did not itself ask for the
        // parental code (no intent, or the extra absent or false); finish() leaves the intent
        // readable.
        val flag = if (intent != null) !intent.getBooleanExtra(
          "PARENT_NEED_PARENTAL_CODE_KEY",
          false
        ) else true
        if (flag) {
          (component.cydaZaViewModel.parentalServiceHolder as ParentalTokenService)
            .revokeParentalToken()
        }
      }
      component.activity.lifecycleScope.launch { component.parentalTokenCollector() }
    }
  }

  /**
   * This override and the ones below are final, so subclasses cannot change this lifecycle and
   * input handling.
   */
  final override fun onResume() {
    super.onResume()
    cydaZaComponent.let { component ->
      if (component.isReady() && !component.activity.isFinishing) {
        component.cydaZaViewModel.let { viewModel ->
          viewModel.launch(viewModel.dispatcher) { parentalTokenFlowCollector(viewModel) }
        }
      }
    }
  }

  final override fun onPause() {
    super.onPause()
    cydaZaComponent.cydaZaViewModel.cancel()
  }

  final override fun onUserInteraction() {
    super.onUserInteraction()
    cydaZaComponent.let { component ->
      if (component.isReady() && !component.activity.isFinishing) {
        (component.cydaZaViewModel.parentalServiceHolder as ParentalTokenService).resetInactivityExpiration()
      }
    }
  }

  /**
   * A touch-down resets expiration here and again in onUserInteraction, which
   * super.dispatchTouchEvent calls; the event itself is passed on unchanged.
   */
  final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    cydaZaComponent.let { component ->
      if (component.isReady() && !component.activity.isFinishing) {
        (component.cydaZaViewModel.parentalServiceHolder as ParentalTokenService).resetInactivityExpiration()
      }
    }
    return super.dispatchTouchEvent(event)
  }
}
