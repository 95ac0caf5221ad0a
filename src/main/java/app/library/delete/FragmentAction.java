/*
 * No-argument action bound to one LibraryDeleteWatchedSuggestionFragment; invoke always returns
 * Unit after acting on that fragment.
 */
package app.library.delete;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 builds a parent-fragment-manager transaction for a LibraryDeleteConfirmationFragment with
 * this fragment's arguments. Every other kind dismisses the fragment, allowing state loss.
 */
public final class FragmentAction implements Function0 {
   public final int kind;
   public final LibraryDeleteWatchedSuggestionFragment fragment;

   public FragmentAction(LibraryDeleteWatchedSuggestionFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      LibraryDeleteWatchedSuggestionFragment fragment = this.fragment;
      switch (this.kind) {
         case 0: {
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            // Replaces what is in the container with that resource id with a new
            // LibraryDeleteConfirmationFragment instantiated from its class, with no tag.
            transaction.replace(2131427857, LibraryDeleteConfirmationFragment.class, fragment.getArguments(), null);
            // Adding to the back stack lets back navigation undo the replacement; commit schedules
            // the transaction rather than running it at once.
            transaction.addToBackStack(null);
            transaction.commit();
            return unit;
         }
         default: {
            fragment.dismissAllowingStateLoss();
            return unit;
         }
      }
   }
}
