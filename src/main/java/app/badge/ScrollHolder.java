/*
 * Holds three mutable Function0 slots, each paired with its own boolean, and has no logic of its
 * own.
 */
package app.badge;

public final class ScrollHolder {
   public kotlin.jvm.functions.Function0 first;
   public boolean firstFlag;
   public kotlin.jvm.functions.Function0 second;
   public boolean secondFlag;
   public kotlin.jvm.functions.Function0 third;
   public boolean thirdFlag;
}
