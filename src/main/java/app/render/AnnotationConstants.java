/*
 * Holds a set of two FqName values, kotlin.internal.NoInfer and kotlin.internal.Exact, built once
 * at class initialization.
 */
package app.render;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class AnnotationConstants {
   public static final Set NO_INFER_ANNOTATIONS = SetsKt.setOf(
      new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")}
   );
}
