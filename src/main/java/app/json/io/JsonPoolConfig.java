package app.json.io;

import com.google.android.gms.internal.measurement.h2_2;

import core.Failure;
import text.TextUtils2;

public abstract class JsonPoolConfig {
   /**
    * Fixed at class load. Changing the property later has no effect.
    */
   public static final int POOL_SIZE;

   static {
      // The pool size may be overridden through a system property; anything unusable falls back to the default.
      Object parsed;
      try {
         String property = System.getProperty("kotlinx.serialization.json.pool.size");
         if (property != null) {
            parsed = TextUtils2.parseIntResult(property);
         } else {
            parsed = null;
         }
      } catch (Throwable error) {
         parsed = h2_2.v(error);
      }

      // A Failure result or an absent property leaves size null, so the 2097152 default applies.
      Integer size = (Integer)(!(parsed instanceof Failure) ? parsed : null);
      POOL_SIZE = size != null ? size.intValue() : 2097152;
   }
}
