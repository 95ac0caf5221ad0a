/*
 * Marker interface with no members, implemented by error values such as HttpDnsError.
 */
package app.error2;

public interface ErrorMarker {}
