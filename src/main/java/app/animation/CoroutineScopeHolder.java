package app.animation;

import D9.n;

/**
 * Holds one n value; TransitionSpec always fills it with n.m.
 */
public final class CoroutineScopeHolder {
   public final n scope;

   public CoroutineScopeHolder(n scope) {
      this.scope = scope;
   }
}
