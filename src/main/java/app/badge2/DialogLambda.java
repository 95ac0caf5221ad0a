/*
 * One Function2 class that replays one of three Compose calls, chosen by kind: 0 runs
 * ComponentsKt.LandscapeCard, 1 runs ScaffoldPanel, and any other value runs SurfaceContainer. The
 * slots are typed Object or Function so each constructor can store differently typed arguments in
 * the same fields, and invoke casts them back according to kind. The second constructor always
 * sets kind 0 with strings, a LockState and two Function0 handlers. The first takes kind from its
 * caller, and its parameter types line up with the casts in the kind-1 and default branches. In
 * every branch flags gets bit 0 set before updateChangedFlags.
 */
package app.badge2;

import androidx.compose.animation.core.AnimationSpec;
import app.ui.model.LockState;
import composed.LayoutMeasure;
import composed.LayoutScope;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.PaddingSpec;
import androidx.compose.foundation.layout.PaddingValues;
import layout.SpacingSpec;
import lists.ItemListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.geometry2.FloatPair;

public final class DialogLambda implements Function2 {
   public final boolean dismissible;
   /**
    * A String for kind 0, a PaddingValues for the other kinds.
    */
   public final Object footer;
   /**
    * A String for kind 0, an ItemListState for the other kinds.
    */
   public final Object header;
   public final int kind;
   /**
    * A LockState for kind 0, an AnimationSpec for the other kinds.
    */
   public final Object lock;
   public final Modifier modifier;
   /**
    * A Function0 for kind 0, a FloatPair for the other kinds.
    */
   public final Object onLeft;
   /**
    * A Function0 for kind 0, a Function1 for the other kinds.
    */
   public final Function onRight;
   /**
    * A String for kind 0, a LayoutScope for kind 1, and a LayoutMeasure for the rest.
    */
   public final Object title;
   public final int flags;
   public final int defaults;
   /**
    * A String for kind 0, a PaddingSpec for kind 1, and a SpacingSpec for the rest.
    */
   public final Object message;

   public DialogLambda(
      Modifier modifier,
      ItemListState header,
      PaddingValues footer,
      Object message,
      Object title,
      AnimationSpec lock,
      boolean dismissible,
      FloatPair onLeft,
      Function1 onRight,
      int flags,
      int defaults,
      int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.header = header;
      this.footer = footer;
      this.message = message;
      this.title = title;
      this.lock = lock;
      this.dismissible = dismissible;
      this.onLeft = onLeft;
      this.onRight = onRight;
      this.flags = flags;
      this.defaults = defaults;
   }

   public DialogLambda(
      String header, Modifier modifier, String footer, String message, LockState lock, String title, boolean dismissible, Function0 onLeft, Function0 onRight, int flags, int defaults
   ) {
      this.kind = 0;
      this.header = header;
      this.modifier = modifier;
      this.footer = footer;
      this.message = message;
      this.lock = lock;
      this.title = title;
      this.dismissible = dismissible;
      this.onLeft = onLeft;
      this.onRight = onRight;
      this.flags = flags;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // If kind does not match the stored values, a cast in the chosen branch throws
      // ClassCastException.
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // defaults is passed as captured, the same as for kinds 1 and 2.
            int updatedDefaults = this.defaults;
            Function0 onLeft = (Function0)this.onLeft;
            Function0 onRight = (Function0)this.onRight;
            ComponentsKt.LandscapeCard(
               (String)this.header,
               this.modifier,
               (String)this.footer,
               (String)this.message,
               (LockState)this.lock,
               (String)this.title,
               this.dismissible,
               onLeft,
               onRight,
               composer,
               updated,
               updatedDefaults);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // Kind 1 reads message as the spacing argument of ScaffoldPanel.
            PaddingSpec spacing = (PaddingSpec)this.message;
            Function1 onRight = (Function1)this.onRight;
            int defaults = this.defaults;
            ComponentsKt.ScaffoldPanel(
               this.modifier,
               (ItemListState)this.header,
               (PaddingValues)this.footer,
               spacing,
               (LayoutScope)this.title,
               (AnimationSpec)this.lock,
               this.dismissible,
               (FloatPair)this.onLeft,
               onRight,
               composer,
               updated,
               defaults);
            return Unit.INSTANCE;
         }
         // Reached for every kind except 0 and 1, so any unexpected kind value still runs
         // SurfaceContainer.
         default: {
            Composer composer = (Composer)composerArg;
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            Function1 onRight = (Function1)this.onRight;
            int defaults = this.defaults;
            ComponentsKt.SurfaceContainer(
               this.modifier,
               (ItemListState)this.header,
               (PaddingValues)this.footer,
               (SpacingSpec)this.message,
               (LayoutMeasure)this.title,
               (AnimationSpec)this.lock,
               this.dismissible,
               (FloatPair)this.onLeft,
               onRight,
               composer,
               updated,
               defaults);
            return Unit.INSTANCE;
         }
      }
   }
}
