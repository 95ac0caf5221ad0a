/*
 * Three constants combining the override and open rendering choices; they carry no data.
 */
package app.render;

public enum ModifierRenderMode {
   RENDER_OVERRIDE,
   RENDER_OPEN,
   RENDER_OPEN_OVERRIDE;
}
