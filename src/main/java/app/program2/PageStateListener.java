/*
 * Declares no methods, so implementing it imposes nothing on a class.
 */
package app.program2;

public interface PageStateListener {

}
