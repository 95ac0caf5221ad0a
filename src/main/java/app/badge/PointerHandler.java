/*
 * Handles pointer input by running a LaunchLoad block inside a new coroutine scope. The block
 * receives the pointer scope together with the captured scope, interaction source, two
 * MutableState holders and timeout. Because coroutineScope waits for its block and that block's
 * children, invoke does not finish until they do.
 */
package app.badge;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
   public final D0.a_2 scope;
   public final androidx.compose.foundation.interaction.MutableInteractionSource state;
   public final androidx.compose.runtime.MutableState onDown;
   public final long timeout;
   public final androidx.compose.runtime.MutableState onUp;

   public PointerHandler(D0.a_2 scope, androidx.compose.foundation.interaction.MutableInteractionSource state, androidx.compose.runtime.MutableState onDown, long timeout, androidx.compose.runtime.MutableState onUp) {
      super();
      this.scope = scope;
      this.state = state;
      this.onDown = onDown;
      this.timeout = timeout;
      this.onUp = onUp;
   }

   @Override
   public final Object invoke(androidx.compose.ui.input.pointer.PointerInputScope pointerScope, kotlin.coroutines.Continuation continuation) {
      // The suspended marker is returned unchanged so the pointer block can suspend. Any completed
      // result is replaced by kotlin.Unit.INSTANCE.
      Object result = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new LaunchLoad(pointerScope, this.scope, this.state, this.onDown, this.timeout, this.onUp, null), continuation);
      return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
   }
}
