/*
 * Marker interface with no members; implementers share only the type.
 */
package app.player3;

public interface PlayerIntent {
}
