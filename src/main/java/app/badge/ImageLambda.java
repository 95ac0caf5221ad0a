/*
 * Wraps a captured MediaComposablesKt.LabeledValue call so it can be run again with a Composer,
 * passing the same eight values each time and returning kotlin.Unit.INSTANCE.
 */
package app.badge;

public final class ImageLambda implements kotlin.jvm.functions.Function2 {
   public final String label;
   public final String description;
   /**
    * Holds a Modifier, which LabeledValue receives as its third argument.
    */
   public final androidx.compose.ui.Modifier painter;
   /**
    * Holds a TextStyle passed fourth. The field named alignment is a second TextStyle, passed
    * fifth.
    */
   public final androidx.compose.ui.text.TextStyle modifier;
   public final androidx.compose.ui.text.TextStyle alignment;
   public final int contentScale;
   public final int alpha;
   public final kotlin.jvm.functions.Function1 onClick;
   public final int flags;
   /**
    * Passed last as it is, while flags gets bit 0 set and goes through updateChangedFlags. The
    * changed argument of invoke plays no part in either.
    */
   public final int changedFlags;

   public ImageLambda(String label, String description, androidx.compose.ui.Modifier painter, androidx.compose.ui.text.TextStyle modifier, androidx.compose.ui.text.TextStyle alignment, int contentScale, int alpha, kotlin.jvm.functions.Function1 onClick, int flags, int changedFlags) {
      super();
      this.label = label;
      this.description = description;
      this.painter = painter;
      this.modifier = modifier;
      this.alignment = alignment;
      this.contentScale = contentScale;
      this.alpha = alpha;
      this.onClick = onClick;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      MediaComposablesKt.LabeledValue(this.label, this.description, this.painter, this.modifier, this.alignment, this.contentScale, this.alpha, this.onClick, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
