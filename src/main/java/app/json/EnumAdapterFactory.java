/*
 * Moshi adapter factory for a fixed enum type and default value, which chooses between two
 * EnumJsonAdapter companions by kind.
 */
package app.json;

import com.squareup.moshi.Moshi;
import L8.q_2;
import com.squareup.moshi.JsonAdapter;
import java.lang.reflect.Type;
import java.util.Set;
import net.soldenia.core.repository.adapter.EnumJsonAdapter;

public final class EnumAdapterFactory implements q_2 {
   public final int kind;
   public final Class type;
   public final Enum defaultValue;

   public EnumAdapterFactory(Class type, Enum defaultValue, int kind) {
      this.kind = kind;
      this.type = type;
      this.defaultValue = defaultValue;
   }

   public final JsonAdapter create(Type requestedType, Set annotations, Moshi registry) {
      // Kind 0 uses the core repository's companion and any other kind the stats repository's.
      // Both receive the stored type and default along with Moshi's requested type, annotations
      // and registry.
      switch(this.kind) {
      case 0:
         return ((EnumJsonAdapter.Companion)null).createAdapter(this.type, this.defaultValue, requestedType, annotations, registry);
      default:
         return ((net.soldenia.stats.repository.adapter.EnumJsonAdapter.Companion)null).createAdapter(this.type, this.defaultValue, requestedType, annotations, registry);
      }
   }
}
