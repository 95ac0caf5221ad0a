/*
 * Two composable bodies for one LibraryMenuActivity, picked by the constructor used. The
 * one-argument form sets kind 0, which wraps a RecordMenuContent in BundleFactory.Surface, and the
 * two-argument form sets kind 1, which calls the activity's Content directly.
 */
package app.library.delete;

import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import surfaces.BundleFactory;

public final class LibraryMenuLambda implements Function2 {
   public final int kind;
   public final LibraryMenuActivity activity;

   public LibraryMenuLambda(LibraryMenuActivity activity) {
      this.kind = 0;
      this.activity = activity;
   }

   public LibraryMenuLambda(LibraryMenuActivity activity, int tag) {
      this.kind = 1;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Unit unit = Unit.INSTANCE;
      LibraryMenuActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // Kind 0 skips its group when the low two bits of changed are 2 and the composer
            // allows.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               // The content is a keyed composable lambda built from RecordMenuContent with index
               // 0; color is 0L and the trailing ints are fixed.
               BundleFactory.Surface(
                  0L, ComposableLambdaKt.composableLambda(composer, -531994588, true, new RecordMenuContent(activity, 0)), composer, 48, 1
               );
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer composer = (Composer)composerArg;
            // Kind 1 never reads changedArg and always passes updateChangedFlags(1).
            activity.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
            return unit;
         }
      }
   }
}
