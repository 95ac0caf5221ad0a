/*
 * Empty marker type that MainActivityBase casts its generated component to before injection.
 */
package app.main;

public interface ActivityComponentMarker {
}
