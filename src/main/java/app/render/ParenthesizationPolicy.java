/*
 * Pairs each policy with two flags, parenthesized and alwaysParenthesized.
 */
package app.render;

public enum ParenthesizationPolicy {
   NO_ARGUMENTS(3),
   UNLESS_EMPTY(2),
   ALWAYS_PARENTHESIZED(true, true);

   public final boolean parenthesized;
   public final boolean alwaysParenthesized;

   private ParenthesizationPolicy(int flags) {
      // Bit 0 of flags decides parenthesized: 3 (NO_ARGUMENTS) gives false and 2 (UNLESS_EMPTY)
      // gives true. Both get alwaysParenthesized false.
      this((flags & 1) == 0, false);
   }

   private ParenthesizationPolicy(
      boolean parenthesized, boolean alwaysParenthesized
   ) {
      this.parenthesized = parenthesized;
      this.alwaysParenthesized = alwaysParenthesized;
   }
}
