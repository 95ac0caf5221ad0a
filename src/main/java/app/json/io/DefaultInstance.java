/*
 * Stateless holder whose single shared INSTANCE is created when the class initializes.
 */
package app.json.io;

public final class DefaultInstance {
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
