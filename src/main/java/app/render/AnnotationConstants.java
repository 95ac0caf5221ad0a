package app.render;

import java.util.Set;

import collections.Collections;
import naming.FqName;

public abstract class AnnotationConstants {
   /**
    * Fully qualified names of the two annotations grouped together as no-infer markers.
    */
   public static final Set NO_INFER_ANNOTATIONS = Collections.setOf(
      new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")}
   );
}
