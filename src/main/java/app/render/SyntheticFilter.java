/*
 * The three values ElementPrinter.printMode accepts; they carry no data.
 */
package app.render;

public enum SyntheticFilter {
   ALL,
   ONLY_NON_SYNTHESIZED,
   NONE;
}
