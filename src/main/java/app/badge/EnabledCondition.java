/*
 * Yields a boxed Boolean that is true only when enabled is true and pressed is false, both fixed
 * at construction.
 */
package app.badge;

public final class EnabledCondition implements kotlin.jvm.functions.Function0 {
   public final boolean enabled;
   public final boolean pressed;

   public EnabledCondition(boolean enabled, boolean pressed) {
      super();
      this.enabled = enabled;
      this.pressed = pressed;
   }

   @Override
   public final Object invoke() {
      return this.enabled && !this.pressed;
   }
}
