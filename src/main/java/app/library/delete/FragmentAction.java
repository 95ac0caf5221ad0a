package app.library.delete;

import androidx.fragment.app.l0_2;

import app.scte35.ads.FragmentTransactionHelper;
import core.Unit;
import functions.Function0;

/**
 * Kind 0 builds a parent-fragment-manager transaction for a LibraryDeleteConfirmationFragment with
 * this fragment's arguments. Every other kind calls fragment.H(true, false).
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
            l0_2 parentFragmentManager = fragment.getParentFragmentManager();
            androidx.fragment.app.a_2 transaction = FragmentTransactionHelper.beginTransaction(
               parentFragmentManager, "getParentFragmentManager(...)", parentFragmentManager
            );
            transaction.f(2131427857, transaction.d(fragment.getArguments(), LibraryDeleteConfirmationFragment.class), null);
            transaction.c(null);
            transaction.j();
            return unit;
         }
         default: {
            fragment.H(true, false);
            return unit;
         }
      }
   }
}
