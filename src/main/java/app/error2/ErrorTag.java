/*
 * Empty interface declaring no methods, so implementing it adds only a type.
 */
package app.error2;

public interface ErrorTag {
}
