/*
 * Holds a receiver, key and value whose types depend on kind, so one dispose() can undo three
 * kinds of setup. Kind 0 removes the key from the receiver and passes it to j on the value's d
 * field. Kind 1 releases an ExoPlayer and detaches an observer. Any other kind writes a registry
 * entry's map back under its key.
 */
package app.animation;

import B.v;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import app.lifecycle.LifecycleObserver;
import java.util.Map;

/**
 * dispose() undoes one registration, chosen by kind.
 */
public final class DisposableAction implements DisposableEffectResult {
   public final int kind;
   public final Object receiver;
   public final Object value;
   public final Object key;

   /**
    * Arguments come as receiver, key, value, kind; swapping key and value would break the casts in
    * dispose().
    */
   public DisposableAction(Object receiver, Object key, Object value, int kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.key = key;
      this.value = value;
   }

   public final void dispose() {
      switch(this.kind) {
      case 0:
         m0.p_2 state = (m0.p_2)this.receiver;
         Object key = this.key;
         state.remove(key);
         ((v)this.value).d.j(key);
         break;
      // The player is released before the observer is detached from the owner's lifecycle.
      case 1:
         ((ExoPlayer)this.receiver).release();
         LifecycleOwner owner = (LifecycleOwner)this.key;
         owner.getLifecycle().removeObserver((LifecycleObserver)this.value);
         break;
      default:
         l0.f_2 registry = (l0.f_2)this.receiver;
         app.scatter.G entries = registry.b;
         Object entryKey = this.key;
         Object current = entries.j(entryKey);
         l0.i_2 entry = (l0.i_2)this.value;
         // Acts only while the registry still holds this same entry object under the key, so a
         // newer entry is left untouched.
         if (current == entry) {
            Map values = entry.c();
            // An empty map removes the key from registry.a rather than storing an empty map there.
            if (values.isEmpty()) {
               registry.a.remove(entryKey);
            } else {
               registry.a.put(entryKey, values);
            }
         }
      }

   }
}
