package listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.ActivityComponent;

import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity;

/**
 * Injects an activity once its context is available, at most once. Kind 4, the one its caller
 * passes, is the record menu: its component is created through the activity's component manager.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
   public final LibraryMenuActivity activity;
   public final int kind;

   public ContextAvailableListener(LibraryMenuActivity activity, int kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         this.activity.injected = true;
         this.activity.cydaZaComponent = ((ActivityComponent)this.activity.generatedComponent()).getParentalFragment();
      }
   }
}
