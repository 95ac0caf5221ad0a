/*
 * Three constants selecting a render mode; they carry no data or behaviour.
 */
package app.render;

public enum RenderMode {
   PRETTY,
   DEBUG,
   NONE;
}
