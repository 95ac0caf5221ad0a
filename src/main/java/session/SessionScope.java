/*
 * Adds no members to SessionMarker; it is the router's return type.
 */
package session;

import sources.SessionMarker;

public interface SessionScope extends SessionMarker {}
