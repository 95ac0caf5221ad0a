package app.animation;

import B.v;
import androidx.media3.exoplayer.ExoPlayer;
import app.lifecycle.LifecycleObserver;
import java.util.Map;

/**
 * a() undoes one registration, chosen by kind.
 */
public final class DisposableAction implements c0.C_2 {
   public final int kind;
   public final Object receiver;
   public final Object value;
   public final Object key;

   public DisposableAction(Object receiver, Object key, Object value, int kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.key = key;
      this.value = value;
   }

   public final void a() {
      switch(this.kind) {
      case 0:
         m0.p_2 state = (m0.p_2)this.receiver;
         Object key = this.key;
         // The key leaves state before d.j is called with the same key.
         state.remove(key);
         ((v)this.value).d.j(key);
         break;
      // D1 runs on the player before the observer is detached from the owner's lifecycle.
      case 1:
         ((J2.C_2)((ExoPlayer)this.receiver)).D1();
         androidx.lifecycle.w_2 owner = (androidx.lifecycle.w_2)this.key;
         owner.getLifecycle().b((LifecycleObserver)this.value);
         break;
      default:
         l0.f_2 registry = (l0.f_2)this.receiver;
         app.scatter.G entries = registry.b;
         Object entryKey = this.key;
         Object current = entries.j(entryKey);
         l0.i_2 entry = (l0.i_2)this.value;
         // Acts only while the key still maps to this entry, so a newer entry under the same key
         // is untouched. An empty map removes the key rather than being stored.
         if (current == entry) {
            Map values = entry.c();
            if (values.isEmpty()) {
               registry.a.remove(entryKey);
            } else {
               registry.a.put(entryKey, values);
            }
         }
      }

   }
}
