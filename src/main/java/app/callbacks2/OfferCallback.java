/*
 * Declares an interface with no methods, so it carries no behaviour.
 */
package app.callbacks2;

public interface OfferCallback {
}
